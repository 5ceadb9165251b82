/*
 * Carries the query for a paged moment list request. Callers fill a Builder, build() copies its
 * values into the DTO, and toRequestParams hands the instance to IRequestDto.Helper.transform,
 * which works from the @ApiParam annotations on the fields to produce the string parameter map.
 * Fields marked ParamState.Optional use boxed types so they can stay null when unset, while page,
 * lastPartId and limit are primitives and always carry a value. The setters let a caller change
 * fields, such as the page or the last cursor values, on an instance already built before asking
 * for its parameters again.
 */
package com.ralrarix.motorfans.modules.home.moment.bean;

import android.support.annotation.IntRange;
import android.support.annotation.Keep;

import com.zenderen.android.http.ApiParam;
import com.zenderen.android.http.IRequestDto;
import com.zenderen.android.http.ParamState;
import com.ralrarix.motorfans.group.IMomentType;

import java.util.Map;

@Keep
@SuppressWarnings("all")
public class MomentsDto implements IRequestDto, IMomentType {

    @ApiParam(state = ParamState.Optional) private Integer autherid;
    @ApiParam @IntRange(from = 1)           private int page;
    /**
     * Gets -1 from the Builder when the caller supplies nothing.
     */
    @ApiParam                               private int lastPartId;
    @ApiParam(state = ParamState.Optional) private Integer relatedId;
    @ApiParam @MomentType                   private String type;
    @ApiParam(state = ParamState.Optional) private String content;
    @ApiParam @MomentDigest                  private String digest;
    @ApiParam(state = ParamState.Optional) private Double latitude;
    @ApiParam(state = ParamState.Optional) private Double longitude;
    /**
     * Gets the string "-1" from the Builder rather than null, so it is set even when the caller
     * never supplies one.
     */
    @ApiParam(state = ParamState.Optional) private String lastScore;
    @ApiParam(state = ParamState.Optional) private String lastTime;
    @ApiParam(state = ParamState.Optional) private String essayId;
    /**
     * Fixed page size of 20; there is no setter and the Builder does not copy it, so every
     * instance carries the same value.
     */
    @ApiParam private final int limit = 20;

    /**
     * Copies each Builder field except limit; later calls on the Builder do not change an instance
     * already built.
     */
    private MomentsDto(final Builder builder) {
        this.autherid   = builder.autherid;
        this.page       = builder.page;
        this.lastPartId = builder.lastPartId;
        this.relatedId  = builder.relatedId;
        this.type       = builder.type;
        this.content    = builder.content;
        this.digest     = builder.digest;
        this.latitude   = builder.latitude;
        this.longitude  = builder.longitude;
        this.lastScore  = builder.lastScore;
        this.lastTime   = builder.lastTime;
        this.essayId = builder.essayId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Delegates to the shared helper, passing this instance whose annotated fields carry the
     * values.
     */
    @Override
    public Map<String, String> toRequestParams() {
        return IRequestDto.Helper.transform(this);
    }

    public Integer getAutherid() {
        return autherid;
    }

    public void setAutherid(Integer autherid) {
        this.autherid = autherid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLastPartId() {
        return lastPartId;
    }

    public void setLastPartId(int lastPartId) {
        this.lastPartId = lastPartId;
    }

    public Integer getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(Integer relatedId) {
        this.relatedId = relatedId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getLastScore() {
        return lastScore;
    }

    public void setLastScore(String lastScore) {
        this.lastScore = lastScore;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getEssayId() {
        return essayId;
    }

    public void setEssayId(String essayId) {
        this.essayId = essayId;
    }

    public int getLimit() {
        return this.limit;
    }

    /**
     * Each setter returns the same Builder so calls chain, and build() can be called more than
     * once to make separate instances from the same values.
     */
    public static final class Builder {
        /**
         * Skipped setters leave these defaults in the built DTO: page 0, lastPartId -1, lastScore
         * "-1", and null for the rest.
         */
        private Integer autherid;
        private int page;
        private int lastPartId = -1;
        private Integer relatedId;
        @MomentType    private String type;
        private String content;
        @MomentDigest    private String digest;
        private Double latitude;
        private Double longitude;
        private String lastScore= "-1";
        private String lastTime;
        private String essayId;

        private Builder() {
        }

        public Builder autherid(Integer autherid) {
            this.autherid = autherid;
            return this;
        }

        public Builder page(int page) {
            this.page = page;
            return this;
        }

        public Builder lastPartId(int lastPartId) {
            this.lastPartId = lastPartId;
            return this;
        }

        public Builder relatedId(Integer relatedId) {
            this.relatedId = relatedId;
            return this;
        }

        public Builder type(@MomentType String type) {
            this.type = type;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder digest(@MomentDigest String digest) {
            this.digest = digest;
            return this;
        }

        public Builder latitude(Double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(Double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder lastScore(String lastScore) {
            this.lastScore = lastScore;
            return this;
        }

        public Builder lastTime(String lastTime) {
            this.lastTime = lastTime;
            return this;
        }

        public Builder essayId(String essayId) {
            this.essayId = essayId;
            return this;
        }

        public MomentsDto build() {
            return new MomentsDto(this);
        }
    }
}
