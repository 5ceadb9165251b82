/*
 * Parses forum post markup made of bracket tags into plain text. replaceHtmlContent walks the
 * content from the first '[' tag onward. It adds image URLs to imgUrls and video or topic paths to
 * videos, and puts a fixed marker string where each one stood. Every other tag is stripped.
 * Markers carry no brackets, so each pass works on the next tag to the right, and the entries in
 * each list follow the order of their markers in the text. delectNoUseTabLine trims line breaks
 * around image markers, and getVideoUrl reads back the id that the [url] branch wraps in "id_…==".
 */
package com.ralrarix.motorfans.common.utils;

import android.util.Log;

import java.util.List;

/**
 * 论坛部分辅助工具类
 */

public class ForumUtil {
    /**
     * Marker strings that replace media tags in the returned text. Consumers split or search the
     * text on these exact values, so changing one breaks that matching. They contain no '[' or ']'
     * and so are never re-parsed as tags.
     */
    private static final String CONSTANTS_IMAGE = "69eb208ce481723c19516bd14c3abdf9";
    private static final String CONSTANTS_VIDEO = "video789987video";//视频和多媒体
    private static final String CONSTANTS_TOPIC = "topic2017topic";

    /**
     * 把html格式内容解析成 普通文本，图片地址， 视频地址
     *
     * @param content html格式的网页内容
     * @param imgUrls          img图片地址
     * @param videos          视频地址
     * @return 返回普通文本
     */
    public static String replaceHtmlContent(String content, List<String> imgUrls, List<String> videos) {

        // 用于获取tmp的位置索引值
        int index_1 = 0;
        int index_2 = 0;

        boolean loop = false;

        try {
            if (content == null)
                return "";

            // Doubled brackets are collapsed first so that "[[img]]" parses like "[img]". Without
            // this step, the first ']' found would end the tag early.
            if (content.contains("[["))
                content = content.replaceAll("\\[\\[", "[");
            if (content.contains("]]"))
                content = content.replaceAll("\\]\\]", "]");

            // The loop ends only through a break: when no '[' with a later ']' is left, or when a
            // thrown exception is caught below.
            while (!loop) {

                if (content.contains("[") && content.contains("]")) {

                    index_1 = content.indexOf("[");
                    index_2 = content.indexOf("]", index_1);
                    // A '[' with no ']' after it ends parsing, and the text from that point stays
                    // as it is.
                    if (index_2 < 0)
                        break;

                    String tag = content.substring(index_1, index_2 + 1);

                    if (tag.contains("[img")) {

                        String tmp = content.substring(index_1,
                                content.indexOf("]",
                                        index_2 + 1) + 1);

                        index_2 = content.indexOf("]", index_1);
                        int index_3 = content.indexOf("[", index_2);

                        String url = content.substring(index_2 + 1, index_3);


                        if (url.startsWith("http")) {

                            imgUrls.add(url);
                            Log.i("photoList", imgUrls.size() + "---url---" + url);
                            Log.i("photoList", "---tmp---" + tmp);
                            StringBuffer buffer = new StringBuffer(content);
                            content = buffer.replace(index_1, index_1 + tmp.length(), CONSTANTS_IMAGE).toString();

                        } else {
                            // A non-http image adds nothing to imgUrls, and String.replace removes
                            // every identical copy of this span.
                            content = content.replace(tmp, "");
                        }


                    } else if (tag.equals("[wma]")) {

                        // 处理音频
                        String tmp = content.substring(index_1, content.indexOf("]", index_2 + 1) + 1);

                        int index_3 = content.indexOf("[", index_2);

                        String videoPath = content.substring(index_2 + 1, index_3);

                        videos.add(videoPath);

                        // Only this occurrence becomes a marker, matching the one entry in videos.
                        content = new StringBuffer(content).replace(index_1, index_1 + tmp.length(), CONSTANTS_VIDEO).toString();

                    } else if (tag.equals("[swf]")) {

                        String tmp = content.substring(index_1, content.indexOf("]", index_2 + 1) + 1);

                        int index_3 = content.indexOf("[", index_2);

                        String videoPath = content.substring(index_2 + 1, index_3);

                        videos.add(videoPath);

                        content = new StringBuffer(content).replace(index_1, index_1 + tmp.length(), CONSTANTS_VIDEO).toString();

                    } else if (tag.contains("[flash")) {


                        // 处理视频
                        String tmp = content.substring(index_1, content.indexOf("]", index_2 + 1) + 1);

                        int index_3 = content.indexOf("[", index_2);

                        String videoPath = content.substring(index_2 + 1, index_3);


                        videos.add(videoPath);
                        content = new StringBuffer(content).replace(index_1, index_1 + tmp.length(), CONSTANTS_VIDEO).toString();
                    } else if (tag.contains("[media")) {


                        // 处理视频
                        String tmp = content.substring(index_1, content.indexOf("]", index_2 + 1) + 1);

                        int index_3 = content.indexOf("[", index_2);

                        String videoPath = content.substring(index_2 + 1, index_3);


                        videos.add(videoPath);
                        content = new StringBuffer(content).replace(index_1, index_1 + tmp.length(), CONSTANTS_VIDEO).toString();
                    } else if (tag.contains("[url")) {


                        // 处理视频
                        String endTag = "[/url]";

                        String tmp = content.substring(index_1,
                                content.indexOf(endTag, index_2 + 1) + endTag.length());
                        String videoPath = getOtherVideoUrl(tmp);
                        if (videoPath != null && !videoPath.equals("")) {
                            videoPath = "http://id_" + videoPath + "==";

                            videos.add(videoPath);
                            content = new StringBuffer(content).replace(index_1, index_1 + tmp.length(), CONSTANTS_VIDEO).toString();
                        } else {
                            content = content.replace(tmp, "");//如果是不能识别的视频格式 把视频连接清空
                        }


                        System.out.println("url video =  " + videoPath);

                    } else if ("[postbg]".equals(tag)) {

                        String endTag = "]";

                        String tmp = content.substring(index_1, content.indexOf(endTag, index_2 + 1) + 1);

                        content = content.replace(tmp, "");

                    } else if ("[attach]".equals(tag)) {

                        String endTag = "]";

                        String tmp = content.substring(index_1, content.indexOf(endTag, index_2 + 1) + 1);

                        content = content.replace(tmp, "");

                    } else if ("[topic]".equals(tag)) {

                        // Topic entries go into the same videos list as video paths but get
                        // CONSTANTS_TOPIC as their marker. A consumer must therefore match list
                        // entries to markers of both kinds in text order.
                        String tmp = content.substring(index_1, content.indexOf("]", index_2 + 1) + 1);

                        index_2 = content.indexOf("]", index_1);
                        int index_3 = content.indexOf("[", index_2);

                        String videoPath = content.substring(index_2 + 1, index_3);

                        videos.add(videoPath);

                        content = new StringBuffer(content).replace(index_1, index_1 + tmp.length(), CONSTANTS_TOPIC).toString();

                    } else {
                        // Any other tag is removed along with one following CRLF, and every copy
                        // of it is removed in one step, so unknown formatting tags leave no blank
                        // lines.
                        System.out.println(tag);

                        String replacedtag = tag + "\r\n";
                        if (content.contains(replacedtag)) {
                            content = content.replace(replacedtag, "");
                        }
                        content = content.replace(tag, "");
                    }

                } else {
                    break;
                }
            }

            // 最后替换回车换行符
            return delectNoUseTabLine(content);

        } catch (Exception e) {
            // Any failure, such as a missing closing tag that sends a -1 index into substring,
            // returns this fixed message instead of partial text. Entries already added to imgUrls
            // or videos stay in the lists.
            return "“抱歉，帖子正文解析出错，已反馈后台！请您浏览其他帖子！”";
        }

    }

    /**
     * 删除没用的空行
     */
    public static String delectNoUseTabLine(String content) {
        // Removes a line break pair that sits directly before or after an image marker. Example:
        // "x\n\nM\r\ny" becomes "xMy". replaceAll scans once, so "\n\n\n\nM" loses only one pair
        // and leaves "\n\nM". The marker is plain hex, so its use in a regex matches it literally.
        content = content.replaceAll("\n\n" + CONSTANTS_IMAGE, CONSTANTS_IMAGE);
        content = content.replaceAll("\r\n" + CONSTANTS_IMAGE, CONSTANTS_IMAGE);
        content = content.replaceAll(CONSTANTS_IMAGE + "\n\n", CONSTANTS_IMAGE);
        content = content.replaceAll(CONSTANTS_IMAGE + "\r\n", CONSTANTS_IMAGE);
        return content;
    }

    /**
     * 截取视频的地址
     */
    public static String getVideoUrl(String videoPath) {


        // The "id_…==" rule is checked before "sid/…/v.swf". Input that matches neither rule is
        // returned unchanged, so a full URL passes through.
        if (videoPath.contains("id_") && videoPath.contains("==")) {
            videoPath = videoPath.substring(videoPath.indexOf("id_") + 3, videoPath.indexOf("=="));
        } else if (videoPath.contains("sid/") && videoPath.contains("/v.swf")) {
            videoPath = videoPath.substring(videoPath.indexOf("sid/") + 4, videoPath.indexOf("/v.swf"));

        }

        return videoPath;

    }

    /**
     * 从视频标签中获取视频id
     */
    public static String getOtherVideoUrl(String videoPath) {
        String url = null;

        // Tries three rules in order. The first returns the text between "id_" and "==". The
        // second, for "id_" with no "==", returns the text up to the last '.', so "…id_abc.html"
        // gives "abc". The third returns the text between "sid/" and "/v.swf". If no rule matches
        // it returns null, and the caller then strips the whole tag.
        if (videoPath.contains("id_") && videoPath.contains("==")) {
            url = videoPath.substring(videoPath.indexOf("id_") + 3, videoPath.indexOf("=="));

        } else if (videoPath.contains("id_")) {
            url = videoPath.substring(videoPath.indexOf("id_") + 3, videoPath.lastIndexOf("."));
        } else if (videoPath.contains("sid/") && videoPath.contains("/v.swf")) {
            url = videoPath.substring(videoPath.indexOf("sid/") + 4, videoPath.indexOf("/v.swf"));
        }
        System.out.println("getOtherVideoUrl =  " + url);
        return url;


    }

}
