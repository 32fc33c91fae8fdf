/*
 * Holds the display settings for a text banner, mapped from JSON keys through Gson annotations,
 * and turns them into HTML or a local asset URL. The defaulting getters replace null or empty
 * values with fixed fallbacks, but the HTML and URL builders read the raw fields directly.
 * getMarqueeHTML and getMarqueeUrl produce a scrolling form; getTextHTML and getTextUrl produce a
 * static, centred form that uses only colour, size and background.
 */
package alo360.vn.aloloader.data.models.entities;

import encoding.Encodings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataMarquee {

    private int id= 0;

    @Expose
    @SerializedName("MarqueeColor")
    private String marqueeColor= "#ffffff";

    @Expose
    @SerializedName("MarqueeBackgroundColor")
    private String marqueeBackgroundColor= "#000000";

    /**
     * Stored as a string and placed as-is in front of "px" in the HTML; getIntMarqueeFontSize is
     * the parsed, defaulted view.
     */
    @Expose
    @SerializedName("MarqueeFontSize")
    private String marqueeFontSize= "17"; // default 17px

    @Expose
    @SerializedName("Marqueedirection")
    private String  marqueeDirection= "left"; // default being left, up down right

    /**
     * Also not exposed to JSON. The builders below take their content as a parameter instead of
     * reading this field.
     */
    private String marqueeContent= "";

    @Expose
    @SerializedName("MarqueeScrollamount")
    private int marqueeScrollAmount= 3;

    @Expose
    @SerializedName("Marqueeblink")
    private boolean marqueeBlink= false;

    @Expose
    @SerializedName("MarqueeDisplay")
    private String marqueeDisplay= "DisplayCenter";



    public DataMarquee() {
    }

    //region Getter - Setter

    public int getId() {
        return id;
    }

    /**
     * Returns 17 for null, empty or non-numeric input. "24" gives 24, while "17px" fails
     * Integer.parseInt and falls back to 17.
     */
    public int getIntMarqueeFontSize() {
        if (marqueeFontSize == null || marqueeFontSize.equals("")) {
            return 17;
        } else {
            try {
                return Integer.parseInt(marqueeFontSize);
            } catch (Exception e) {
                return 17;
            }
        }
    }

    /**
     * A null or empty value yields white here, even though the field itself starts as black.
     */
    public String getMarqueeBackgroundColor() {
        if (marqueeBackgroundColor == null || marqueeBackgroundColor.equals("")){
            return "#FFFFFF";
        }else {
            return marqueeBackgroundColor;
        }
    }

    /**
     * A null or empty value yields black here, even though the field itself starts as white.
     */
    public String getMarqueeColor() {
        if (marqueeColor == null || marqueeColor.equals("")) {
            return "#000000";
        } else {
            return marqueeColor;
        }
    }

    public String getMarqueeContent() {
        return marqueeContent;
    }

    public String getMarqueeDirection() {
        if (marqueeDirection == null || marqueeDirection.equals("")) {
            return "left";
        } else {
            return marqueeDirection;
        }
    }

    public String getMarqueeDisplay() {
        return marqueeDisplay;
    }

    /**
     * Gives the normalised size as text, so a stored "abc" is returned as "17".
     */
    public String getMarqueeFontSize() {
        return String.valueOf(getIntMarqueeFontSize());
    }

    /**
     * Uses the raw fields, so none of the getter fallbacks apply here. marqueeDirection and
     * marqueeDisplay must be non-null, and the font size and colours are inserted verbatim.
     */
    public String getMarqueeHTML(String content) {
        // Vertical scrolling needs the element to fill the full height. The match ignores case, so
        // "UP" also counts.
        String direction = (marqueeDirection.equalsIgnoreCase("up") || marqueeDirection.equalsIgnoreCase("down")) ? "height: 100%;" : "";
        String position;
        // "DisplayTop" adds no offset and keeps the default top placement. "DisplayBottom" pins
        // the element to the bottom. Any other value, including the default "DisplayCenter",
        // centres it by offsetting 50% and translating back by half its own size.
        if (marqueeDisplay.equals("DisplayTop")) {
            position = "";
        } else if (marqueeDisplay.equals("DisplayBottom")) {
            position = "bottom: 0;";
        } else {
            position = "top: 50%;" +
                    "            left: 50%;" +
                    "            -ms-transform: translate(-50%, -50%);" +
                    "            transform: translate(-50%, -50%);";
        }
        // When blinking is on, this defines a .blink class whose keyframes cycle the text colour
        // over 1.5 seconds. The class name is added to the marquee element below.
        String textState = marqueeBlink ? ".blink { animation: blinker 1.5s linear infinite; }\n" +
                "        @keyframes blinker { " +
                "            10% { color: #8e44ad; }" +
                "            20% { color: #1abc9c; }" +
                "            30% { color: #d35400; }" +
                "            50% { color: #34495e; }" +
                "            60% { color: blue; }" +
                "            70% { color: #2980b9; }" +
                "            80% { color: #f1c40f; }" +
                "            100% { color: #f90000; }" +
                "        }" : "";

        // Content is concatenated without escaping, so any markup inside it is rendered as HTML
        // and not shown as literal text.
        String value = "<head>" +
                "    <style>" +
                "        .marquee {" +
                "            position: absolute;" +
                "            width: 100%;" +
                "            font-size: " + marqueeFontSize + "px;" +
                "            color:" + " " + marqueeColor + ";" +
                "            font-weight: bold; " +
                "            text-align: center;" + position + direction +
                "        }" + textState +
                "    </style>   </head><body style='background-color: " + marqueeBackgroundColor + "'>" +
                "     <marquee class='marquee " + (marqueeBlink ? "blink" : "") + "'" + " behavior='scroll'" + " direction='" + marqueeDirection + "'" + " scrollAmount='" + marqueeScrollAmount + "'" + ">" + content + "</marquee></body>";

        return value;
    }

    public int getMarqueeScrollAmount() {
        return marqueeScrollAmount;
    }

    /**
     * Each value is URL-encoded with the charset from Encodings.charset. For example, a space
     * becomes "+" and the colour "#ffffff" becomes "%23ffffff", so "#" is not taken as a fragment
     * marker.
     */
    public String getMarqueeUrl(String content) {
        try {
            return "file:///android_asset/marquee.html?content=" + URLEncoder.encode(content, Encodings.charset.name()) +
                    "&color=" + URLEncoder.encode(marqueeColor, Encodings.charset.name()) +
                    "&size=" + URLEncoder.encode(marqueeFontSize, Encodings.charset.name()) +
                    "&bgColor=" + URLEncoder.encode(marqueeBackgroundColor, Encodings.charset.name()) +
                    "&direction=" + URLEncoder.encode(marqueeDirection, Encodings.charset.name()) +
                    "&amount=" + URLEncoder.encode(String.valueOf(marqueeScrollAmount), Encodings.charset.name()) +
                    "&blink=" + URLEncoder.encode(String.valueOf(marqueeBlink), Encodings.charset.name()) +
                    "&display=" + URLEncoder.encode(marqueeDisplay, Encodings.charset.name());
        } catch (UnsupportedEncodingException e) {
            // On failure, only the unencoded content is kept, and every styling parameter is
            // dropped from the URL.
            e.printStackTrace();
            return "file:///android_asset/marquee.html?content=" + content;
        }

    }

    /**
     * Static variant with no scrolling, blinking or display position. It is always centred with
     * the same translate trick, and content is again inserted unescaped.
     */
    public String getTextHTML(String content) {

        String value = "<head>" +
                "    <style>" +
                "        span {" +
                "            position: absolute;" +
                "            top: 50%;" +
                "            left: 50%;" +
                "            transform: translate(-50%, -50%);" +
                "            font-size: " + marqueeFontSize + "px;" +
                "            color:" + " " + marqueeColor + ";" +
                "            text-align: center;" +
                "            font-weight: bold;" +
                "        }" +
                "    </style>   </head><body style='background-color: " + marqueeBackgroundColor + "; margin: 0; height: 100%; overflow: hidden;'>" +
                "     <span>" + content + "</span></body>";

        return value;
    }

    /**
     * Same encoding as getMarqueeUrl, but only content, colour, size and background are passed.
     */
    public String getTextUrl(String content) {
        try {
            return "file:///android_asset/text.html?content=" + URLEncoder.encode(content, Encodings.charset.name()) +
                    "&color=" + URLEncoder.encode(marqueeColor, Encodings.charset.name()) +
                    "&size=" + URLEncoder.encode(marqueeFontSize, Encodings.charset.name()) +
                    "&bgColor=" + URLEncoder.encode(marqueeBackgroundColor, Encodings.charset.name());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Fallback keeps only the raw content, as in getMarqueeUrl.
            return "file:///android_asset/text.html?content=" + content;
        }
    }


    public boolean isMarqueeBlink() {
        return marqueeBlink;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMarqueeBackgroundColor(String marqueeBackgroundColor) {
        this.marqueeBackgroundColor = marqueeBackgroundColor;
    }

    public void setMarqueeBlink(boolean marqueeBlink) {
        this.marqueeBlink = marqueeBlink;
    }

    public void setMarqueeColor(String marqueeColor) {
        this.marqueeColor = marqueeColor;
    }

    public void setMarqueeContent(String marqueeContent) {
        this.marqueeContent = marqueeContent;
    }

    public void setMarqueeDirection(String marqueeDirection) {
        this.marqueeDirection = marqueeDirection;
    }

    public void setMarqueeDisplay(String marqueeDisplay) {
        this.marqueeDisplay = marqueeDisplay;
    }

    public void setMarqueeFontSize(String marqueeFontSize) {
        this.marqueeFontSize = marqueeFontSize;
    }

    public void setMarqueeScrollAmount(int marqueeScrollAmount) {
        this.marqueeScrollAmount = marqueeScrollAmount;
    }

    //endregion


}
