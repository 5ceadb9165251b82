/*
 * Html.fromHtml passes each tag it does not handle to handleTag, which reacts only to
 * backgroundfont. The opening call keeps where the tag's text starts and its background colour,
 * and the closing call colours the text added since then. Both values are held in instance fields
 * between the calls, so a second opening before a close replaces them.
 */
package com.ralrarix.motorfans.search.util;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.zenderen.android.log.L;

import org.xml.sax.XMLReader;

import java.lang.reflect.Field;

/**
 * Renders &lt;backgroundfont background='#rrggbb'&gt;text&lt;/backgroundfont&gt; for Html.fromHtml: white
 * text on the given colour (a badge such as "4s店"). Other tags are left to Html.
 */
public class HtmlTagHandler implements Html.TagHandler {

    private static final String TAG_BACKGROUND_FONT = "backgroundfont";
    private static final int DEFAULT_BACKGROUND = Color.parseColor("#2679df");

    private int start = -1;
    private int background = DEFAULT_BACKGROUND;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!TAG_BACKGROUND_FONT.equalsIgnoreCase(tag)) return;
        if (opening) {
            // The tag's text is appended after this call, so the current length marks where it
            // starts: with "价格" already out, start is 2, and after "4s店" the close spans 2 to 5.
            start = output.length();
            background = parseColor(readAttribute(xmlReader, "background"));
        } else if (start >= 0 && start < output.length()) {
            // Reached only after an opening tag and with at least one character added since; a tag
            // with an empty body adds no span.
            output.setSpan(new BackgroundColorSpan(background), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            output.setSpan(new ForegroundColorSpan(Color.WHITE), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = -1;
        }
    }

    private static int parseColor(String value) {
        // A missing attribute, or one that Color.parseColor rejects such as "abc", gives the
        // default colour.
        if (value == null || value.isEmpty()) return DEFAULT_BACKGROUND;
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return DEFAULT_BACKGROUND;
        }
    }

    /**
     * Html hands the tag to us without its attributes; they are read from the parser's current
     * element. Null when that is not possible.
     */
    private static String readAttribute(XMLReader xmlReader, String name) {
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            if (element == null) return null;
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int length = (Integer) lengthField.get(atts);
            // Five strings an attribute: uri, local name, qualified name, type, value.
            for (int i = 0; i < length; i++) {
                // Attribute i keeps its local name at i*5+1 and its value at i*5+4, so the second
                // attribute uses indexes 6 and 9.
                if (name.equals(data[i * 5 + 1])) return data[i * 5 + 4];
            }
        } catch (Exception e) {
            // Any absent field or null object along the chain ends here, and the tag then gets the
            // default colour.
            L.d("HtmlTagHandler", "attribute " + name + " unreadable: " + e.getMessage());
        }
        return null;
    }
}
