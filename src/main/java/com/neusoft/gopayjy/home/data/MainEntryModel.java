/*
 * Holds one home menu entry as a serializable, cloneable value object with getters and setters for
 * Jackson and other callers. The context constructor stamps the entry with the current city from
 * CityUtils, while the no-argument constructor leaves every field at its default for a parser to
 * fill. compare treats two entries as the same when title, icon and event content match.
 * getIconResId turns the icon code string into a drawable resource id, falling back to a default
 * icon. The checked flag and header id are marked @JsonIgnore, so they live only on the object and
 * never come from or go into JSON.
 */
package com.neusoft.gopayjy.home.data;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.base.utils.StrUtil;
import com.neusoft.gopayjy.city.utils.CityUtils;

import java.io.Serializable;

public class MainEntryModel implements Serializable, Cloneable {
    /**
     * Fixed explicitly so Java serialization checks this value rather than one computed from the
     * class shape; changing it makes streams written with the old value fail to read back.
     */
    private static final long serialVersionUID = 1239367483949873457L;
    // 主键
    private String id;
    // 标题
    private String title;
    // 副标题
    private String subtitle;
    // 图标
    private String icon;
    // 所属域
    private String domains;
    // 事件数据
    private String eventContent;
    // 事件类型
    private String eventType;
    // 显示顺序
    private int orders;
    /**
     * Left out of Jackson reading and writing, so a parsed entry always starts unchecked and the
     * flag never reaches JSON output.
     */
    @JsonIgnore
    // 是否勾选
    private boolean checked = false;
    // 城市ID
    private Long cityId;

    /**
     * Also ignored by Jackson; as a primitive long it is 0 until setHeaderId is called.
     */
    @JsonIgnore
    // 頭的主键
    private long headerId;

    /**
     * Jackson needs a no-argument constructor to create the object before filling fields; here id,
     * strings and cityId stay null, orders and headerId 0, checked false.
     */
    public MainEntryModel() {

    }

    /**
     * Sets every field except id and headerId, which callers must set afterwards if needed;
     * checked stays false.
     */
    public MainEntryModel(Context context, String title, String subtitle, String icon, String domains,
                          String eventContent, String eventType, int orders) {
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.domains = domains;
        this.eventContent = eventContent;
        this.eventType = eventType;
        this.orders = orders;
        // The city comes from CityUtils for the given context and is boxed with Long.valueOf, so
        // the context must be usable at construction time.
        this.cityId = Long.valueOf(CityUtils.getCityId(context));
    }

    /**
     * Equality by three fields only: subtitle, domains, eventType, orders, cityId, id and the
     * flags are ignored, so entries with title "A", icon "3" and eventContent "x" but different
     * orders compare true. This object's title, icon and eventContent must be non-null and
     * validateModel must be non-null, or a NullPointerException is thrown; null fields on
     * validateModel simply give false.
     */
    public boolean compare(MainEntryModel validateModel) {
        // The && chain stops at the first mismatch, so later fields are not read once one differs.
        if (this.title.equals(validateModel.getTitle())
                && this.icon.equals(validateModel.getIcon())
                && this.eventContent.equals(validateModel.getEventContent())
                ) {
            return true;
        }
        return false;

    }

    /**
     * Object.clone copies each field value into a new instance; the String and Long fields are
     * immutable, so changing the copy through its setters does not touch the original.
     */
    @Override
    public Object clone() {
        MainEntryModel o = null;
        // The class implements Cloneable, so super.clone does not throw here; the catch only
        // satisfies the checked exception, and if it ever ran the method would return null.
        try {
            o = (MainEntryModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Starts from the default drawable so any icon code without its own case, and any empty one,
     * still yields a valid resource id.
     */
    public int getIconResId() {
        int resId = R.drawable.ico_homemenu_default;
        // Switching on a null String throws NullPointerException, so this guard must also treat
        // null as empty for the switch to be reached only with real text.
        if (!StrUtil.isEmpty(icon)) {
            // String switch matches exact text by equals, so "07" or " 7" do not match "7" and
            // fall to default. Example: icon "24" gives ico_homemenu_024, while "10" has no case
            // and gives ico_homemenu_default.
            switch (icon) {
                // Code "0" is the only one mapped to the "more" drawable rather than a numbered
                // one.
                case "0":
                    resId = R.drawable.ico_homemenu_more;
                    break;
                case "1":
                    resId = R.drawable.ico_homemenu_001;
                    break;
                case "2":
                    resId = R.drawable.ico_homemenu_002;
                    break;
                case "3":
                    resId = R.drawable.ico_homemenu_003;
                    break;
                case "4":
                    resId = R.drawable.ico_homemenu_004;
                    break;
                case "5":
                    resId = R.drawable.ico_homemenu_005;
                    break;
                case "6":
                    resId = R.drawable.ico_homemenu_006;
                    break;
                case "7":
                    resId = R.drawable.ico_homemenu_007;
                    break;
                case "8":
                    resId = R.drawable.ico_homemenu_008;
                    break;
                case "9":
                    resId = R.drawable.ico_homemenu_009;
                    break;
                // The codes are not contiguous: 10 to 19 and 30 to 39 have no case, among other
                // gaps, and land on the default.
                case "20":
                    resId = R.drawable.ico_homemenu_020;
                    break;
                case "21":
                    resId = R.drawable.ico_homemenu_021;
                    break;
                case "22":
                    resId = R.drawable.ico_homemenu_022;
                    break;
                case "23":
                    resId = R.drawable.ico_homemenu_023;
                    break;
                case "24":
                    resId = R.drawable.ico_homemenu_024;
                    break;
                case "25":
                    resId = R.drawable.ico_homemenu_025;
                    break;
                case "26":
                    resId = R.drawable.ico_homemenu_026;
                    break;
                case "27":
                    resId = R.drawable.ico_homemenu_027;
                    break;
                case "28":
                    resId = R.drawable.ico_homemenu_028;
                    break;
                case "29":
                    resId = R.drawable.ico_homemenu_029;
                    break;
                case "40":
                    resId = R.drawable.ico_homemenu_040;
                    break;
                case "41":
                    resId = R.drawable.ico_homemenu_041;
                    break;
                case "50":
                    resId = R.drawable.ico_homemenu_050;
                    break;
                case "51":
                    resId = R.drawable.ico_homemenu_051;
                    break;
                case "52":
                    resId = R.drawable.ico_homemenu_052;
                    break;
                case "70":
                    resId = R.drawable.ico_homemenu_070;
                    break;
                case "71":
                    resId = R.drawable.ico_homemenu_071;
                    break;
                case "72":
                    resId = R.drawable.ico_homemenu_072;
                    break;
                case "73":
                    resId = R.drawable.ico_homemenu_073;
                    break;
                case "74":
                    resId = R.drawable.ico_homemenu_074;
                    break;
                case "80":
                    resId = R.drawable.ico_homemenu_080;
                    break;
                case "81":
                    resId = R.drawable.ico_homemenu_081;
                    break;
                case "82":
                    resId = R.drawable.ico_homemenu_082;
                    break;
                case "83":
                    resId = R.drawable.ico_homemenu_083;
                    break;
                case "84":
                    resId = R.drawable.ico_homemenu_084;
                    break;
                case "85":
                    resId = R.drawable.ico_homemenu_085;
                    break;
                case "86":
                    resId = R.drawable.ico_homemenu_086;
                    break;
                case "87":
                    resId = R.drawable.ico_homemenu_087;
                    break;
                case "88":
                    resId = R.drawable.ico_homemenu_088;
                    break;
                case "89":
                    resId = R.drawable.ico_homemenu_089;
                    break;
                case "90":
                    resId = R.drawable.ico_homemenu_090;
                    break;
                case "91":
                    resId = R.drawable.ico_homemenu_091;
                    break;
                case "92":
                    resId = R.drawable.ico_homemenu_092;
                    break;
                // In this block 102 and 105 are skipped, so those codes also fall back to the
                // default drawable.
                case "100":
                    resId = R.drawable.ico_homemenu_100;
                    break;
                case "101":
                    resId = R.drawable.ico_homemenu_101;
                    break;
                case "103":
                    resId = R.drawable.ico_homemenu_103;
                    break;
                case "104":
                    resId = R.drawable.ico_homemenu_104;
                    break;
                case "106":
                    resId = R.drawable.ico_homemenu_106;
                    break;
                case "107":
                    resId = R.drawable.ico_homemenu_107;
                    break;
                case "108":
                    resId = R.drawable.ico_homemenu_108;
                    break;
                case "109":
                    resId = R.drawable.ico_homemenu_109;
                    break;
                case "120":
                    resId = R.drawable.ico_homemenu_120;
                    break;
                case "121":
                    resId = R.drawable.ico_homemenu_121;
                    break;
                case "122":
                    resId = R.drawable.ico_homemenu_122;
                    break;
                case "123":
                    resId = R.drawable.ico_homemenu_123;
                    break;
                case "124":
                    resId = R.drawable.ico_homemenu_124;
                    break;
                case "125":
                    resId = R.drawable.ico_homemenu_125;
                    break;
                case "126":
                    resId = R.drawable.ico_homemenu_126;
                    break;
                case "127":
                    resId = R.drawable.ico_homemenu_127;
                    break;
                case "128":
                    resId = R.drawable.ico_homemenu_128;
                    break;
                case "129":
                    resId = R.drawable.ico_homemenu_129;
                    break;
                case "140":
                    resId = R.drawable.ico_homemenu_140;
                    break;
                case "141":
                    resId = R.drawable.ico_homemenu_141;
                    break;
                case "142":
                    resId = R.drawable.ico_homemenu_142;
                    break;
                case "150":
                    resId = R.drawable.ico_homemenu_150;
                    break;
                case "151":
                    resId = R.drawable.ico_homemenu_151;
                    break;
                case "152":
                    resId = R.drawable.ico_homemenu_152;
                    break;
                case "153":
                    resId = R.drawable.ico_homemenu_153;
                    break;
                case "160":
                    resId = R.drawable.ico_homemenu_160;
                    break;
                case "170":
                    resId = R.drawable.ico_homemenu_170;
                    break;
                case "171":
                    resId = R.drawable.ico_homemenu_171;
                    break;
                case "172":
                    resId = R.drawable.ico_homemenu_172;
                    break;
                case "177":
                    resId = R.drawable.ico_homemenu_177;
                    break;
                case "190":
                    resId = R.drawable.ico_homemenu_190;
                    break;
                case "192":
                    resId = R.drawable.ico_homemenu_192;
                    break;
                case "193":
                    resId = R.drawable.ico_homemenu_193;
                    break;
                case "194":
                    resId = R.drawable.ico_homemenu_194;
                    break;
                case "220":
                    resId = R.drawable.ico_homemenu_220;
                    break;
                case "221":
                    resId = R.drawable.ico_homemenu_221;
                    break;
                case "222":
                    resId = R.drawable.ico_homemenu_222;
                    break;
                case "223":
                    resId = R.drawable.ico_homemenu_223;
                    break;
                case "224":
                    resId = R.drawable.ico_homemenu_224;
                    break;
                case "225":
                    resId = R.drawable.ico_homemenu_225;
                    break;
                case "226":
                    resId = R.drawable.ico_homemenu_226;
                    break;
                case "227":
                    resId = R.drawable.ico_homemenu_227;
                    break;
                case "228":
                    resId = R.drawable.ico_homemenu_228;
                    break;
                // Cases 60 to 64 sit after the 200s; case order has no effect because each string
                // matches by value, so new codes can be added anywhere as long as no label
                // repeats, which the compiler rejects.
                case "60":
                    resId = R.drawable.ico_homemenu_060;
                    break;
                case "61":
                    resId = R.drawable.ico_homemenu_061;
                    break;
                case "62":
                    resId = R.drawable.ico_homemenu_062;
                    break;
                case "63":
                    resId = R.drawable.ico_homemenu_063;
                    break;
                case "64":
                    resId = R.drawable.ico_homemenu_064;
                    break;

                // Codes from 1002 to 1008 select ico_homeentry drawables instead of the
                // ico_homemenu series used by the lower codes.
                case "1002":
                    resId = R.drawable.ico_homeentry_tzgg;
                    break;
                case "1003":
                    resId = R.drawable.ico_homeentry_xwdt;
                    break;
                case "1004":
                    resId = R.drawable.ico_homeentry_zckj;
                    break;
                case "1005":
                    resId = R.drawable.ico_homeentry_bszn;
                    break;
                case "1006":
                    resId = R.drawable.ico_homeentry_zhencfg;
                    break;
                case "1007":
                    resId = R.drawable.ico_homeentry_minsrd;
                    break;
                case "1008":
                    resId = R.drawable.ico_homeentry_search;
                    break;
                // Repeats the starting value on purpose so an unmatched code gives the same result
                // as an empty one.
                default:
                    resId = R.drawable.ico_homemenu_default;
                    break;

            }
        }

        // Always one of the R.drawable constants above, so callers can pass it straight to a
        // resource lookup without checking it.
        return resId;
    }

    /**
     * Null unless set by setId or a parser; neither constructor assigns it.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Raw icon code string; getIconResId is the way to turn it into a drawable.
     */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDomains() {
        return domains;
    }

    public void setDomains(String domains) {
        this.domains = domains;
    }

    public String getEventContent() {
        return eventContent;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Display order value stored as given; nothing here sorts by it or checks its range.
     */
    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    /**
     * May return null, unlike the context constructor path which always fills it.
     */
    public Long getCityId() {
        return cityId;
    }

    /**
     * Accepts null, which getCityId then returns as is.
     */
    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    /**
     * Returns 0 unless setHeaderId was called, since JSON parsing never fills it.
     */
    public long getHeaderId() {
        return headerId;
    }

    public void setHeaderId(long headerId) {
        this.headerId = headerId;
    }

    /**
     * Reflects only local selection state; it is false on every fresh or parsed object until
     * setChecked changes it.
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * Clones taken after this call carry the same flag, but later changes on either copy stay
     * separate because the field is a primitive.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
