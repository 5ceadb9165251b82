/*
 * Flattens a CarportHomeVo into the ordered row list behind the carport home RecyclerView and
 * keeps lookup data derived from those rows. setData rebuilds every row from scratch, records the
 * positions that get divider rows, recomputes the letter-to-position map from the current
 * alphabet, then notifies observers. generateAlphaBets builds the side-bar letters from brand
 * data, and callers assign its result to alphabet before calling setData so the map matches the
 * new rows. The divider queries compare a position with the indices recorded by the latest
 * setData.
 */
package com.ralrarix.motorfans.modules.carbarn.home;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrarix.motorfans.common.ui.widget.SideBar;
import com.ralrarix.motorfans.entity.base.BrandEntity;
import com.ralrarix.motorfans.modules.carbarn.home.vh.SubSectionVO;
import com.ralrarix.motorfans.modules.carbarn.home.vo.CarportHomeVo;
import com.ralrarix.motorfans.util.Check;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class CarportHomeDataSet extends PandoraRealRvDataSet<DataSet.Data> {
    /**
     * Side-bar letters. Null until brands arrive; while null, calculateSectionPosition leaves the
     * map empty.
     */
    public SideBar.LetterPlus[] alphabet;
    
    private List<Data> items;

    /**
     * 字母表对应的section start position
     * key:字母
     * value:position
     */
    public Map<String, Integer> alphaSectionMap;
    
    /**
     * Row positions that get a divider. -1 means none and matches no adapter position.
     */
    public int firstBigIndex = -1;
    public int secondBigIndex = -1;
    public int recommendIndex=-1;

    public CarportHomeDataSet() {
        super(Pandora.real());
        alphaSectionMap = new TreeMap<>();
        items = new LinkedList<>();
    }

    /**
     * Rows are appended in this order: head grid, hot brands, conditions, history, banner, section
     * title, recommendations, collections, brand rows, footer. Example: with every part present,
     * conditions sit at 2 and history at 3, so firstBigIndex is 3. The banner is at 4, the title
     * at 5, recommendations at 6 and collections at 7, which gives secondBigIndex 4 and a final
     * recommendIndex of 7.
     */
    public void setData(@NonNull CarportHomeVo vo) {
        items.clear();
        firstBigIndex = -1;
        secondBigIndex = -1;
        recommendIndex= -1;
        
        items.add(vo.homeHeadGridVo);

        if (!Check.isListNullOrEmpty(vo.hotBrandListVo.brandList)) {
            items.add(vo.hotBrandListVo);
        }

        items.add(vo.conditionVO);
        // firstBigIndex points at the conditions row unless a history row follows it; then it
        // moves to the history row.
        firstBigIndex = items.indexOf(vo.conditionVO);
        if (vo.browsingHistoryVo != null) {
            items.add(vo.browsingHistoryVo);
            firstBigIndex = items.indexOf(vo.browsingHistoryVo);
        }

        if (!Check.isListNullOrEmpty(vo.bannerVo.banners)) {
            items.add(vo.bannerVo);
        }

        // The contains checks skip an object already placed during this rebuild.
        if (vo.guessSection != null && !items.contains(vo.guessSection)) {
            items.add(vo.guessSection);
        }

        if (vo.recommendListVo != null && !items.contains(vo.recommendListVo)) {
            items.add(vo.recommendListVo);
            // secondBigIndex marks the banner row and stays -1 when no banner was added. The
            // collections block below overwrites recommendIndex.
            secondBigIndex = items.indexOf(vo.bannerVo);
            recommendIndex = items.indexOf(vo.recommendListVo);
        }
        
        if (vo.collectionListVo != null && !items.contains(vo.collectionListVo)) {
            items.add(vo.collectionListVo);
            secondBigIndex = items.indexOf(vo.bannerVo);
            recommendIndex = items.indexOf(vo.collectionListVo);
        }
        
        if (vo.allBrandsListVo != null) {
            items.addAll(vo.allBrandsListVo);
        }

        if (vo.footerVo != null) {
            items.add(vo.footerVo);
        }

        calculateSectionPosition(alphabet);
        notifyChanged();
    }


    @Override
    public int getCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Data getItem(int position) {
        return items.get(position);
    }


    /**
     * Letters keep the order of their first appearance in data, uppercased, after a leading 选
     * entry. Example: alphas a, B, a give "选,A,B,", which splits into three entries because split
     * drops the trailing empty string. The duplicate test searches the whole joined string.
     */
    public SideBar.LetterPlus[] generateAlphaBets(List<BrandEntity> data) {
        if (null == data) return new SideBar.LetterPlus[0];

        StringBuilder letters = new StringBuilder("选,");

        for (BrandEntity entity : data) {
            String alpha = entity.alpha.toUpperCase();

            if (!letters.toString().contains(alpha)) {
                letters.append(alpha);
                letters.append(",");
            }
        }

        SideBar.LetterPlus[] alphas = SideBar.LetterPlus.of(letters.toString().split(","));

        // The 选 entry starts hidden; the fragment toggles it while the list scrolls.
        if (alphas.length > 0) alphas[0].setShow(false);
        return alphas;
    }


    /**
     * For each letter, the first SubSectionVO row whose alpha matches its text supplies the
     * position. Letters with no such row get no key.
     */
    public void calculateSectionPosition(@NonNull SideBar.LetterPlus[] alphabet) {
        if (!alphaSectionMap.isEmpty()) alphaSectionMap.clear();

        if (null != alphabet && alphabet.length > 0) {

            for (int i = 0; i < alphabet.length; i++) {

                SideBar.LetterPlus target = alphabet[i];
                for (Data item : items) {
                    if (item instanceof SubSectionVO && TextUtils.equals(target, ((SubSectionVO) item).alpha)) {
                        alphaSectionMap.put(target.toString(), items.indexOf(item));
                        break;
                    }
                }
            }
        }
        // 选 maps to row 0 so touching it returns to the top. It is added only when at least one
        // letter matched.
        if (!alphaSectionMap.isEmpty()) {
            alphaSectionMap.put("选", 0);
        }

    }

    public boolean showFirstBigDivider(int position) {
        return position == firstBigIndex;
    }

    public boolean showSecondBigDivider(int position) {
        return position == secondBigIndex;
    }

    public boolean showRecommendDivider(int position){
        return position == recommendIndex;
    }
}
