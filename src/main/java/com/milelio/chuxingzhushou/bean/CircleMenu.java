/*
 * Lays out the tap targets of a circular menu on a square whose side is width, then maps touches
 * and rotation angles back to item positions. setData fixes the center and size and has to run
 * before add, which picks one of nineteen fixed layouts by kind, scales each item point from a
 * 320-unit square and sets the inner and outer radii of the touch ring. check and isLegal test a
 * touch against that ring and the nearest item, while isInCircle tests the area inside the inner
 * radius. getRotateDegree, getDegree and getIndex work from count alone. getDegree stores its
 * rounded step number in index, which getIndex then reads, so getDegree has to be called first.
 */
package com.milelio.chuxingzhushou.bean;

import com.milelio.chuxingzhushou.tools.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Holds one menu's geometry: center, side length, item points and touch ring, plus the step count
 * and the last snapped step used by the rotation helpers.
 */
public class CircleMenu {
    /**
     * Side length of the menu square, in the same units as the touch coordinates. Every layout
     * value is multiplied by width/320 or height/320.
     */
    private int width;
    /**
     * setData sets this equal to width and nothing else writes it, so the area is square. Item y
     * values are scaled by it while x values are scaled by width.
     */
    private int height;
    /**
     * Read only by the ring tests isLegal and isInCircle. Item x positions are not shifted by it.
     */
    private float cen_x;
    /**
     * Center row of the menu. add uses it to shift every item y, and the ring tests measure from
     * it.
     */
    private float cen_y;
    /**
     * Item centers in the order add appends them, so a list position is the index that check works
     * with. The list is created once and never cleared, so a second add call appends after the
     * first layout's items.
     */
    private List<CircleMenuItem> items;
    /**
     * Inner radius of the touch ring. Points closer than this count as inside the circle for
     * isInCircle, and points at or beyond it can be legal menu taps.
     */
    private float radius;
    /**
     * Outer radius of the touch ring. Every layout sets it to half the width, so the ring reaches
     * the edge of the square.
     */
    private float radius_max;
    /**
     * Number of rotation steps in a full turn, taken from add's argument rather than from
     * items.size(). Each rotation method divides 360 by it, so a count of zero makes the step
     * infinite.
     */
    private float count;
    /**
     * Step number last computed by getDegree. It can be negative or larger than count; getIndex
     * reduces it modulo count.
     */
    private int index;
    private int kind;
    private int currentIndex = 1;

    /**
     * Starts with an empty item list and all geometry at zero. Until setData and add run, both
     * radii are 0.
     */
    public CircleMenu() {
        items = new ArrayList<CircleMenuItem>();
    }

    /**
     * Fixes the square's center and side. add reads width, height and cen_y at the moment it
     * computes positions, so calling this afterwards does not move items that were already added.
     */
    public void setData(float x, float y, int width) {
        this.cen_x = x;
        this.cen_y = y;
        this.width = width;
        this.height = width;
    }

    /**
     * Builds the layout for kind 1 to 19 by scaling fixed points on a 320 by 320 square to the
     * current width. For each point, x = width*px/320 and y = height*py/320 + (cen_y - height/2),
     * both products truncated as ints, so design row 160 lands on cen_y. Example: width 640, cen_y
     * 500 and point (260,187) give x 520 and y 374 + 180 = 554. An unknown kind only stores count
     * and kind and adds nothing.
     */
    public void add(float count, int kind) {
        // Stored as given, with no check against the number of items this kind adds. When the two
        // differ, the rotation helpers and check count positions differently.
        this.count = count;
        this.kind = kind;
        // Each case sets radius from its own value, sets radius_max to half the width, and appends
        // its points clockwise when y grows downward. Distances below are in the 320 units,
        // measured from (160,160).
        switch (kind) {
            // Nine items starting right of center and slightly below it, about 103 to 105 units
            // out, with inner radius 90. Width 320 gives radius 90, radius_max 160 and a first
            // item at (260, cen_y + 27).
            case 1:
                // The product and quotient are int before the value is stored as a float. Width
                // 500 gives 45000/320 = 140, not 140.625.
                radius = width * 90 / 320;
                // Int division as well, so an odd width loses the half: 321 gives 160.
                radius_max = width / 2;
                CircleMenuItem item1_home = new CircleMenuItem();
                CircleMenuItem item2_home = new CircleMenuItem();
                CircleMenuItem item3_home = new CircleMenuItem();
                CircleMenuItem item4_home = new CircleMenuItem();
                CircleMenuItem item5_home = new CircleMenuItem();
                CircleMenuItem item6_home = new CircleMenuItem();
                CircleMenuItem item7_home = new CircleMenuItem();
                CircleMenuItem item8_home = new CircleMenuItem();
                CircleMenuItem item9_home = new CircleMenuItem();
                // x is scaled but not shifted, so the layout's left edge sits at x = 0 of the
                // touch frame. check compares touches with this value as it is.
                item1_home.x = width * 260 / 320;
                // Both height*187/320 and height/2 are truncated as ints before the float cen_y is
                // added.
                item1_home.y = height * 187 / 320 + (cen_y - height / 2);
                item2_home.x = width * 230 / 320;
                item2_home.y = height * 238 / 320 + (cen_y - height / 2);
                item3_home.x = width * 160 / 320;
                item3_home.y = height * 265 / 320 + (cen_y - height / 2);
                item4_home.x = width * 100 / 320;
                item4_home.y = height * 246 / 320 + (cen_y - height / 2);
                item5_home.x = width * 60 / 320;
                item5_home.y = height * 185 / 320 + (cen_y - height / 2);
                item6_home.x = width * 66 / 320;
                item6_home.y = height * 117 / 320 + (cen_y - height / 2);
                item7_home.x = width * 121 / 320;
                item7_home.y = height * 65 / 320 + (cen_y - height / 2);
                item8_home.x = width * 194 / 320;
                item8_home.y = height * 63 / 320 + (cen_y - height / 2);
                item9_home.x = width * 252 / 320;
                item9_home.y = height * 113 / 320 + (cen_y - height / 2);
                // Append order fixes list positions: item1 is position 0, item9 is position 8.
                items.add(item1_home);
                items.add(item2_home);
                items.add(item3_home);
                items.add(item4_home);
                items.add(item5_home);
                items.add(item6_home);
                items.add(item7_home);
                items.add(item8_home);
                items.add(item9_home);
                break;

            // Eleven items starting at the top, about 140 units out near the rim, with inner
            // radius 100.
            case 2:
                radius = width * 100 / 320;
                radius_max = width / 2;
                CircleMenuItem item1_yule = new CircleMenuItem();
                CircleMenuItem item2_yule = new CircleMenuItem();
                CircleMenuItem item3_yule = new CircleMenuItem();
                CircleMenuItem item4_yule = new CircleMenuItem();
                CircleMenuItem item5_yule = new CircleMenuItem();
                CircleMenuItem item6_yule = new CircleMenuItem();
                CircleMenuItem item7_yule = new CircleMenuItem();
                CircleMenuItem item8_yule = new CircleMenuItem();
                CircleMenuItem item9_yule = new CircleMenuItem();
                CircleMenuItem item10_yule = new CircleMenuItem();
                CircleMenuItem item11_yule = new CircleMenuItem();
                item1_yule.x = width * 161 / 320;
                item1_yule.y = height * 18 / 320 + (cen_y - height / 2);
                item2_yule.x = width * 249 / 320;
                item2_yule.y = height * 50 / 320 + (cen_y - height / 2);
                item3_yule.x = width * 291 / 320;
                item3_yule.y = height * 110 / 320 + (cen_y - height / 2);
                item4_yule.x = width * 300 / 320;
                item4_yule.y = height * 182 / 320 + (cen_y - height / 2);
                item5_yule.x = width * 265 / 320;
                item5_yule.y = height * 256 / 320 + (cen_y - height / 2);
                item6_yule.x = width * 201 / 320;
                item6_yule.y = height * 295 / 320 + (cen_y - height / 2);
                item7_yule.x = width * 112 / 320;
                item7_yule.y = height * 291 / 320 + (cen_y - height / 2);
                item8_yule.x = width * 53 / 320;
                item8_yule.y = height * 251 / 320 + (cen_y - height / 2);
                item9_yule.x = width * 22 / 320;
                item9_yule.y = height * 180 / 320 + (cen_y - height / 2);
                item10_yule.x = width * 31 / 320;
                item10_yule.y = height * 106 / 320 + (cen_y - height / 2);
                item11_yule.x = width * 78 / 320;
                item11_yule.y = height * 47 / 320 + (cen_y - height / 2);
                items.add(item1_yule);
                items.add(item2_yule);
                items.add(item3_yule);
                items.add(item4_yule);
                items.add(item5_yule);
                items.add(item6_yule);
                items.add(item7_yule);
                items.add(item8_yule);
                items.add(item9_yule);
                items.add(item10_yule);
                items.add(item11_yule);
                break;

            // Seven items starting at the top, about 72 to 86 units out, which is inside this
            // case's inner radius of 90. A tap in the ring therefore selects whichever of these
            // points is nearest to it.
            case 3:
                radius = width * 90 / 320;
                radius_max = width / 2;
                CircleMenuItem item1_liren = new CircleMenuItem();
                CircleMenuItem item2_liren = new CircleMenuItem();
                CircleMenuItem item3_liren = new CircleMenuItem();
                CircleMenuItem item4_liren = new CircleMenuItem();
                CircleMenuItem item5_liren = new CircleMenuItem();
                CircleMenuItem item6_liren = new CircleMenuItem();
                CircleMenuItem item7_liren = new CircleMenuItem();
                item1_liren.x = width * 158 / 320;
                item1_liren.y = height * 88 / 320 + (cen_y - height / 2);
                item2_liren.x = width * 222 / 320;
                item2_liren.y = height * 118 / 320 + (cen_y - height / 2);
                item3_liren.x = width * 240 / 320;
                item3_liren.y = height * 181 / 320 + (cen_y - height / 2);
                item4_liren.x = width * 201 / 320;
                item4_liren.y = height * 236 / 320 + (cen_y - height / 2);
                item5_liren.x = width * 127 / 320;
                item5_liren.y = height * 237 / 320 + (cen_y - height / 2);
                item6_liren.x = width * 83 / 320;
                item6_liren.y = height * 184 / 320 + (cen_y - height / 2);
                item7_liren.x = width * 98 / 320;
                item7_liren.y = height * 122 / 320 + (cen_y - height / 2);
                items.add(item1_liren);
                items.add(item2_liren);
                items.add(item3_liren);
                items.add(item4_liren);
                items.add(item5_liren);
                items.add(item6_liren);
                items.add(item7_liren);
                break;

            // Nine items starting above center and a little to the right, about 98 to 110 units
            // out, with inner radius 100.
            case 4:
                radius = width * 100 / 320;
                radius_max = width / 2;
                CircleMenuItem item1_gouwu = new CircleMenuItem();
                CircleMenuItem item2_gouwu = new CircleMenuItem();
                CircleMenuItem item3_gouwu = new CircleMenuItem();
                CircleMenuItem item4_gouwu = new CircleMenuItem();
                CircleMenuItem item5_gouwu = new CircleMenuItem();
                CircleMenuItem item6_gouwu = new CircleMenuItem();
                CircleMenuItem item7_gouwu = new CircleMenuItem();
                CircleMenuItem item8_gouwu = new CircleMenuItem();
                CircleMenuItem item9_gouwu = new CircleMenuItem();
                item1_gouwu.x = width * 200 / 320;
                item1_gouwu.y = height * 58 / 320 + (cen_y - height / 2);
                item2_gouwu.x = width * 254 / 320;
                item2_gouwu.y = height * 108 / 320 + (cen_y - height / 2);
                item3_gouwu.x = width * 263 / 320;
                item3_gouwu.y = height * 173 / 320 + (cen_y - height / 2);
                item4_gouwu.x = width * 228 / 320;
                item4_gouwu.y = height * 235 / 320 + (cen_y - height / 2);
                item5_gouwu.x = width * 161 / 320;
                item5_gouwu.y = height * 258 / 320 + (cen_y - height / 2);
                item6_gouwu.x = width * 98 / 320;
                item6_gouwu.y = height * 237 / 320 + (cen_y - height / 2);
                item7_gouwu.x = width * 58 / 320;
                item7_gouwu.y = height * 168 / 320 + (cen_y - height / 2);
                item8_gouwu.x = width * 71 / 320;
                item8_gouwu.y = height * 103 / 320 + (cen_y - height / 2);
                item9_gouwu.x = width * 124 / 320;
                item9_gouwu.y = height * 58 / 320 + (cen_y - height / 2);
                items.add(item1_gouwu);
                items.add(item2_gouwu);
                items.add(item3_gouwu);
                items.add(item4_gouwu);
                items.add(item5_gouwu);
                items.add(item6_gouwu);
                items.add(item7_gouwu);
                items.add(item8_gouwu);
                items.add(item9_gouwu);
                break;

            // Eight items starting at the top on an almost even circle about 82 units out, just
            // beyond the inner radius of 80.
            case 5:
                radius = width * 80 / 320;
                radius_max = width / 2;
                CircleMenuItem item1_meishi = new CircleMenuItem();
                CircleMenuItem item2_meishi = new CircleMenuItem();
                CircleMenuItem item3_meishi = new CircleMenuItem();
                CircleMenuItem item4_meishi = new CircleMenuItem();
                CircleMenuItem item5_meishi = new CircleMenuItem();
                CircleMenuItem item6_meishi = new CircleMenuItem();
                CircleMenuItem item7_meishi = new CircleMenuItem();
                CircleMenuItem item8_meishi = new CircleMenuItem();
                item1_meishi.x = width * 160 / 320;
                item1_meishi.y = height * 77 / 320 + (cen_y - height / 2);
                item2_meishi.x = width * 217 / 320;
                item2_meishi.y = height * 101 / 320 + (cen_y - height / 2);
                item3_meishi.x = width * 242 / 320;
                item3_meishi.y = height * 160 / 320 + (cen_y - height / 2);
                item4_meishi.x = width * 220 / 320;
                item4_meishi.y = height * 217 / 320 + (cen_y - height / 2);
                item5_meishi.x = width * 160 / 320;
                item5_meishi.y = height * 242 / 320 + (cen_y - height / 2);
                item6_meishi.x = width * 104 / 320;
                item6_meishi.y = height * 219 / 320 + (cen_y - height / 2);
                item7_meishi.x = width * 79 / 320;
                item7_meishi.y = height * 161 / 320 + (cen_y - height / 2);
                item8_meishi.x = width * 105 / 320;
                item8_meishi.y = height * 105 / 320 + (cen_y - height / 2);
                items.add(item1_meishi);
                items.add(item2_meishi);
                items.add(item3_meishi);
                items.add(item4_meishi);
                items.add(item5_meishi);
                items.add(item6_meishi);
                items.add(item7_meishi);
                items.add(item8_meishi);
                break;

            // Four items at top, right, bottom and left, each exactly 100 units out. That equals
            // the inner radius, so a tap on an item center still passes isLegal, which compares
            // with >=.
            case 6:
                radius = width * 100 / 320;
                radius_max = width / 2;
                CircleMenuItem item1_aiche = new CircleMenuItem();
                CircleMenuItem item2_aiche = new CircleMenuItem();
                CircleMenuItem item3_aiche = new CircleMenuItem();
                CircleMenuItem item4_aiche = new CircleMenuItem();
                item1_aiche.x = width * 160 / 320;
                item1_aiche.y = height * 60 / 320 + (cen_y - height / 2);
                item2_aiche.x = width * 260 / 320;
                item2_aiche.y = height * 160 / 320 + (cen_y - height / 2);
                item3_aiche.x = width * 160 / 320;
                item3_aiche.y = height * 260 / 320 + (cen_y - height / 2);
                item4_aiche.x = width * 60 / 320;
                item4_aiche.y = height * 160 / 320 + (cen_y - height / 2);
                items.add(item1_aiche);
                items.add(item2_aiche);
                items.add(item3_aiche);
                items.add(item4_aiche);
                break;

            // Four items starting at the bottom and then going left, top and right, each 125 units
            // out, matching this case's inner radius.
            case 7:
                // Width 480 gives 60000/320 = 187, with the .5 truncated.
                radius = width * 125 / 320;
                radius_max = width / 2;
                CircleMenuItem item1_jiudian = new CircleMenuItem();
                CircleMenuItem item2_jiudian = new CircleMenuItem();
                CircleMenuItem item3_jiudian = new CircleMenuItem();
                CircleMenuItem item4_jiudian = new CircleMenuItem();
                item1_jiudian.x = width * 160 / 320;
                item1_jiudian.y = height * 285 / 320 + (cen_y - height / 2);
                item2_jiudian.x = width * 35 / 320;
                item2_jiudian.y = height * 160 / 320 + (cen_y - height / 2);
                item3_jiudian.x = width * 160 / 320;
                item3_jiudian.y = height * 35 / 320 + (cen_y - height / 2);
                item4_jiudian.x = width * 285 / 320;
                item4_jiudian.y = height * 160 / 320 + (cen_y - height / 2);
                items.add(item1_jiudian);
                items.add(item2_jiudian);
                items.add(item3_jiudian);
                items.add(item4_jiudian);
                break;

            // Seven items starting at the top, about 96 to 98 units out, against an inner radius
            // of 100.
            case 8:
                radius = width * 100 / 320;
                radius_max = width / 2;
                CircleMenuItem item1_sheshi = new CircleMenuItem();
                CircleMenuItem item2_sheshi = new CircleMenuItem();
                CircleMenuItem item3_sheshi = new CircleMenuItem();
                CircleMenuItem item4_sheshi = new CircleMenuItem();
                CircleMenuItem item5_sheshi = new CircleMenuItem();
                CircleMenuItem item6_sheshi = new CircleMenuItem();
                CircleMenuItem item7_sheshi = new CircleMenuItem();
                item1_sheshi.x = width * 161 / 320;
                item1_sheshi.y = height * 63 / 320 + (cen_y - height / 2);
                item2_sheshi.x = width * 234 / 320;
                item2_sheshi.y = height * 97 / 320 + (cen_y - height / 2);
                item3_sheshi.x = width * 256 / 320;
                item3_sheshi.y = height * 179 / 320 + (cen_y - height / 2);
                item4_sheshi.x = width * 204 / 320;
                item4_sheshi.y = height * 248 / 320 + (cen_y - height / 2);
                item5_sheshi.x = width * 117 / 320;
                item5_sheshi.y = height * 246 / 320 + (cen_y - height / 2);
                item6_sheshi.x = width * 66 / 320;
                item6_sheshi.y = height * 181 / 320 + (cen_y - height / 2);
                item7_sheshi.x = width * 86 / 320;
                item7_sheshi.y = height * 99 / 320 + (cen_y - height / 2);
                items.add(item1_sheshi);
                items.add(item2_sheshi);
                items.add(item3_sheshi);
                items.add(item4_sheshi);
                items.add(item5_sheshi);
                items.add(item6_sheshi);
                items.add(item7_sheshi);
                break;

            // Five items starting right of center and slightly above it, about 106 to 110 units
            // out.
            case 9:
                radius = width * 100 / 320;
                radius_max = width / 2;
                CircleMenuItem item1_fuwu = new CircleMenuItem();
                CircleMenuItem item2_fuwu = new CircleMenuItem();
                CircleMenuItem item3_fuwu = new CircleMenuItem();
                CircleMenuItem item4_fuwu = new CircleMenuItem();
                CircleMenuItem item5_fuwu = new CircleMenuItem();
                item1_fuwu.x = width * 264 / 320;
                item1_fuwu.y = height * 131 / 320 + (cen_y - height / 2);
                item2_fuwu.x = width * 227 / 320;
                item2_fuwu.y = height * 247 / 320 + (cen_y - height / 2);
                item3_fuwu.x = width * 110 / 320;
                item3_fuwu.y = height * 255 / 320 + (cen_y - height / 2);
                item4_fuwu.x = width * 59 / 320;
                item4_fuwu.y = height * 127 / 320 + (cen_y - height / 2);
                item5_fuwu.x = width * 160 / 320;
                item5_fuwu.y = height * 53 / 320 + (cen_y - height / 2);
                items.add(item1_fuwu);
                items.add(item2_fuwu);
                items.add(item3_fuwu);
                items.add(item4_fuwu);
                items.add(item5_fuwu);
                break;

            // Seven items starting right of center and slightly below it, about 91 units out,
            // against an inner radius of 100.
            case 10:
                radius = width * 100 / 320;
                radius_max = width / 2;
                CircleMenuItem item1_yundong = new CircleMenuItem();
                CircleMenuItem item2_yundong = new CircleMenuItem();
                CircleMenuItem item3_yundong = new CircleMenuItem();
                CircleMenuItem item4_yundong = new CircleMenuItem();
                CircleMenuItem item5_yundong = new CircleMenuItem();
                CircleMenuItem item6_yundong = new CircleMenuItem();
                CircleMenuItem item7_yundong = new CircleMenuItem();
                item1_yundong.x = width * 250 / 320;
                item1_yundong.y = height * 176 / 320 + (cen_y - height / 2);
                item2_yundong.x = width * 211 / 320;
                item2_yundong.y = height * 236 / 320 + (cen_y - height / 2);
                item3_yundong.x = width * 120 / 320;
                item3_yundong.y = height * 242 / 320 + (cen_y - height / 2);
                item4_yundong.x = width * 71 / 320;
                item4_yundong.y = height * 178 / 320 + (cen_y - height / 2);
                item5_yundong.x = width * 94 / 320;
                item5_yundong.y = height * 97 / 320 + (cen_y - height / 2);
                item6_yundong.x = width * 160 / 320;
                item6_yundong.y = height * 69 / 320 + (cen_y - height / 2);
                item7_yundong.x = width * 230 / 320;
                item7_yundong.y = height * 101 / 320 + (cen_y - height / 2);
                items.add(item1_yundong);
                items.add(item2_yundong);
                items.add(item3_yundong);
                items.add(item4_yundong);
                items.add(item5_yundong);
                items.add(item6_yundong);
                items.add(item7_yundong);
                break;

            // Eight items starting right of center, about 95 to 98 units out, with inner radius
            // 90.
            case 11:
                radius = width * 90 / 320;
                radius_max = width / 2;
                CircleMenuItem item1_home_en = new CircleMenuItem();
                CircleMenuItem item2_home_en = new CircleMenuItem();
                CircleMenuItem item3_home_en = new CircleMenuItem();
                CircleMenuItem item4_home_en = new CircleMenuItem();
                CircleMenuItem item5_home_en = new CircleMenuItem();
                CircleMenuItem item6_home_en = new CircleMenuItem();
                CircleMenuItem item7_home_en = new CircleMenuItem();
                CircleMenuItem item8_home_en = new CircleMenuItem();
                item1_home_en.x = width * 257 / 320;
                item1_home_en.y = height * 160 / 320 + (cen_y - height / 2);
                item2_home_en.x = width * 241 / 320;
                item2_home_en.y = height * 216 / 320 + (cen_y - height / 2);
                item3_home_en.x = width * 160 / 320;
                item3_home_en.y = height * 257 / 320 + (cen_y - height / 2);
                item4_home_en.x = width * 87 / 320;
                item4_home_en.y = height * 222 / 320 + (cen_y - height / 2);
                item5_home_en.x = width * 65 / 320;
                item5_home_en.y = height * 154 / 320 + (cen_y - height / 2);
                item6_home_en.x = width * 100 / 320;
                item6_home_en.y = height * 86 / 320 + (cen_y - height / 2);
                item7_home_en.x = width * 160 / 320;
                item7_home_en.y = height * 64 / 320 + (cen_y - height / 2);
                item8_home_en.x = width * 222 / 320;
                item8_home_en.y = height * 87 / 320 + (cen_y - height / 2);
                items.add(item1_home_en);
                items.add(item2_home_en);
                items.add(item3_home_en);
                items.add(item4_home_en);
                items.add(item5_home_en);
                items.add(item6_home_en);
                items.add(item7_home_en);
                items.add(item8_home_en);
                break;

            // Five items starting at the top, about 115 to 117 units out, against the largest
            // inner radius here, 130.
            case 12:
                // Width 480 gives 62400/320 = 195.
                radius = width * 130 / 320;
                radius_max = width / 2;
                CircleMenuItem item1_trans_en = new CircleMenuItem();
                CircleMenuItem item2_trans_en = new CircleMenuItem();
                CircleMenuItem item3_trans_en = new CircleMenuItem();
                CircleMenuItem item4_trans_en = new CircleMenuItem();
                CircleMenuItem item5_trans_en = new CircleMenuItem();
                item1_trans_en.x = width * 160 / 320;
                item1_trans_en.y = height * 45 / 320 + (cen_y - height / 2);
                item2_trans_en.x = width * 272 / 320;
                item2_trans_en.y = height * 130 / 320 + (cen_y - height / 2);
                item3_trans_en.x = width * 231 / 320;
                item3_trans_en.y = height * 253 / 320 + (cen_y - height / 2);
                item4_trans_en.x = width * 93 / 320;
                item4_trans_en.y = height * 256 / 320 + (cen_y - height / 2);
                item5_trans_en.x = width * 48 / 320;
                item5_trans_en.y = height * 127 / 320 + (cen_y - height / 2);
                items.add(item1_trans_en);
                items.add(item2_trans_en);
                items.add(item3_trans_en);
                items.add(item4_trans_en);
                items.add(item5_trans_en);
                break;

            // Same points and radius as case 7.
            case 13:
                radius = width * 125 / 320;
                radius_max = width / 2;
                CircleMenuItem item1_acco_en = new CircleMenuItem();
                CircleMenuItem item2_acco_en = new CircleMenuItem();
                CircleMenuItem item3_acco_en = new CircleMenuItem();
                CircleMenuItem item4_acco_en = new CircleMenuItem();
                item1_acco_en.x = width * 160 / 320;
                item1_acco_en.y = height * 285 / 320 + (cen_y - height / 2);
                item2_acco_en.x = width * 35 / 320;
                item2_acco_en.y = height * 160 / 320 + (cen_y - height / 2);
                item3_acco_en.x = width * 160 / 320;
                item3_acco_en.y = height * 35 / 320 + (cen_y - height / 2);
                item4_acco_en.x = width * 285 / 320;
                item4_acco_en.y = height * 160 / 320 + (cen_y - height / 2);
                items.add(item1_acco_en);
                items.add(item2_acco_en);
                items.add(item3_acco_en);
                items.add(item4_acco_en);
                break;

            // Twelve items starting at the top, about 68 to 76 units out, against an inner radius
            // of 80.
            case 14:
                radius = width * 80 / 320;
                radius_max = width / 2;
                CircleMenuItem item1_rest_en = new CircleMenuItem();
                CircleMenuItem item2_rest_en = new CircleMenuItem();
                CircleMenuItem item3_rest_en = new CircleMenuItem();
                CircleMenuItem item4_rest_en = new CircleMenuItem();
                CircleMenuItem item5_rest_en = new CircleMenuItem();
                CircleMenuItem item6_rest_en = new CircleMenuItem();
                CircleMenuItem item7_rest_en = new CircleMenuItem();
                CircleMenuItem item8_rest_en = new CircleMenuItem();
                CircleMenuItem item9_rest_en = new CircleMenuItem();
                CircleMenuItem item10_rest_en = new CircleMenuItem();
                CircleMenuItem item11_rest_en = new CircleMenuItem();
                CircleMenuItem item12_rest_en = new CircleMenuItem();
                item1_rest_en.x = width * 160 / 320;
                item1_rest_en.y = height * 92 / 320 + (cen_y - height / 2);
                item2_rest_en.x = width * 200 / 320;
                item2_rest_en.y = height * 99 / 320 + (cen_y - height / 2);
                item3_rest_en.x = width * 227 / 320;
                item3_rest_en.y = height * 127 / 320 + (cen_y - height / 2);
                item4_rest_en.x = width * 235 / 320;
                item4_rest_en.y = height * 160 / 320 + (cen_y - height / 2);
                item5_rest_en.x = width * 224 / 320;
                item5_rest_en.y = height * 199 / 320 + (cen_y - height / 2);
                item6_rest_en.x = width * 199 / 320;
                item6_rest_en.y = height * 226 / 320 + (cen_y - height / 2);
                item7_rest_en.x = width * 160 / 320;
                item7_rest_en.y = height * 236 / 320 + (cen_y - height / 2);
                item8_rest_en.x = width * 125 / 320;
                item8_rest_en.y = height * 225 / 320 + (cen_y - height / 2);
                item9_rest_en.x = width * 96 / 320;
                item9_rest_en.y = height * 197 / 320 + (cen_y - height / 2);
                item10_rest_en.x = width * 87 / 320;
                item10_rest_en.y = height * 160 / 320 + (cen_y - height / 2);
                item11_rest_en.x = width * 97 / 320;
                item11_rest_en.y = height * 127 / 320 + (cen_y - height / 2);
                item12_rest_en.x = width * 122 / 320;
                item12_rest_en.y = height * 99 / 320 + (cen_y - height / 2);
                items.add(item1_rest_en);
                items.add(item2_rest_en);
                items.add(item3_rest_en);
                items.add(item4_rest_en);
                items.add(item5_rest_en);
                items.add(item6_rest_en);
                items.add(item7_rest_en);
                items.add(item8_rest_en);
                items.add(item9_rest_en);
                items.add(item10_rest_en);
                items.add(item11_rest_en);
                items.add(item12_rest_en);
                break;

            // Six items starting at the top, about 101 to 105 units out.
            case 15:
                radius = width * 100 / 320;
                radius_max = width / 2;
                CircleMenuItem item1_shop_en = new CircleMenuItem();
                CircleMenuItem item2_shop_en = new CircleMenuItem();
                CircleMenuItem item3_shop_en = new CircleMenuItem();
                CircleMenuItem item4_shop_en = new CircleMenuItem();
                CircleMenuItem item5_shop_en = new CircleMenuItem();
                CircleMenuItem item6_shop_en = new CircleMenuItem();
                item1_shop_en.x = width * 160 / 320;
                item1_shop_en.y = height * 58 / 320 + (cen_y - height / 2);
                item2_shop_en.x = width * 250 / 320;
                item2_shop_en.y = height * 110 / 320 + (cen_y - height / 2);
                item3_shop_en.x = width * 252 / 320;
                item3_shop_en.y = height * 210 / 320 + (cen_y - height / 2);
                item4_shop_en.x = width * 160 / 320;
                item4_shop_en.y = height * 265 / 320 + (cen_y - height / 2);
                item5_shop_en.x = width * 75 / 320;
                item5_shop_en.y = height * 217 / 320 + (cen_y - height / 2);
                item6_shop_en.x = width * 71 / 320;
                item6_shop_en.y = height * 112 / 320 + (cen_y - height / 2);
                items.add(item1_shop_en);
                items.add(item2_shop_en);
                items.add(item3_shop_en);
                items.add(item4_shop_en);
                items.add(item5_shop_en);
                items.add(item6_shop_en);
                break;

            // Five items starting at the top, about 96 to 99 units out.
            case 16:
                radius = width * 100 / 320;
                radius_max = width / 2;
                CircleMenuItem item1_auto_en = new CircleMenuItem();
                CircleMenuItem item2_auto_en = new CircleMenuItem();
                CircleMenuItem item3_auto_en = new CircleMenuItem();
                CircleMenuItem item4_auto_en = new CircleMenuItem();
                CircleMenuItem item5_auto_en = new CircleMenuItem();
                item1_auto_en.x = width * 160 / 320;
                item1_auto_en.y = height * 63 / 320 + (cen_y - height / 2);
                item2_auto_en.x = width * 253 / 320;
                item2_auto_en.y = height * 128 / 320 + (cen_y - height / 2);
                item3_auto_en.x = width * 218 / 320;
                item3_auto_en.y = height * 240 / 320 + (cen_y - height / 2);
                item4_auto_en.x = width * 102 / 320;
                item4_auto_en.y = height * 237 / 320 + (cen_y - height / 2);
                item5_auto_en.x = width * 70 / 320;
                item5_auto_en.y = height * 128 / 320 + (cen_y - height / 2);
                items.add(item1_auto_en);
                items.add(item2_auto_en);
                items.add(item3_auto_en);
                items.add(item4_auto_en);
                items.add(item5_auto_en);
                break;

            // Seven items starting at the bottom and going left, about 66 to 89 units out, with
            // inner radius 90.
            case 17:
                radius = width * 90 / 320;
                radius_max = width / 2;
                CircleMenuItem item1_service_en = new CircleMenuItem();
                CircleMenuItem item2_service_en = new CircleMenuItem();
                CircleMenuItem item3_service_en = new CircleMenuItem();
                CircleMenuItem item4_service_en = new CircleMenuItem();
                CircleMenuItem item5_service_en = new CircleMenuItem();
                CircleMenuItem item6_service_en = new CircleMenuItem();
                CircleMenuItem item7_service_en = new CircleMenuItem();
                item1_service_en.x = width * 160 / 320;
                item1_service_en.y = height * 247 / 320 + (cen_y - height / 2);
                item2_service_en.x = width * 95 / 320;
                item2_service_en.y = height * 217 / 320 + (cen_y - height / 2);
                item3_service_en.x = width * 95 / 320;
                item3_service_en.y = height * 149 / 320 + (cen_y - height / 2);
                item4_service_en.x = width * 128 / 320;
                item4_service_en.y = height * 82 / 320 + (cen_y - height / 2);
                item5_service_en.x = width * 202 / 320;
                item5_service_en.y = height * 82 / 320 + (cen_y - height / 2);
                item6_service_en.x = width * 248 / 320;
                item6_service_en.y = height * 148 / 320 + (cen_y - height / 2);
                item7_service_en.x = width * 234 / 320;
                item7_service_en.y = height * 208 / 320 + (cen_y - height / 2);
                items.add(item1_service_en);
                items.add(item2_service_en);
                items.add(item3_service_en);
                items.add(item4_service_en);
                items.add(item5_service_en);
                items.add(item6_service_en);
                items.add(item7_service_en);
                break;

            // Same points and radius as case 6.
            case 18:
                radius = width * 100 / 320;
                radius_max = width / 2;
                CircleMenuItem item1_attra_en = new CircleMenuItem();
                CircleMenuItem item2_attra_en = new CircleMenuItem();
                CircleMenuItem item3_attra_en = new CircleMenuItem();
                CircleMenuItem item4_attra_en = new CircleMenuItem();
                item1_attra_en.x = width * 160 / 320;
                item1_attra_en.y = height * 60 / 320 + (cen_y - height / 2);
                item2_attra_en.x = width * 260 / 320;
                item2_attra_en.y = height * 160 / 320 + (cen_y - height / 2);
                item3_attra_en.x = width * 160 / 320;
                item3_attra_en.y = height * 260 / 320 + (cen_y - height / 2);
                item4_attra_en.x = width * 60 / 320;
                item4_attra_en.y = height * 160 / 320 + (cen_y - height / 2);
                items.add(item1_attra_en);
                items.add(item2_attra_en);
                items.add(item3_attra_en);
                items.add(item4_attra_en);
                break;

            // Same points and radius as case 6.
            case 19:
                radius = width * 100 / 320;
                radius_max = width / 2;
                CircleMenuItem item1_enter_en = new CircleMenuItem();
                CircleMenuItem item2_enter_en = new CircleMenuItem();
                CircleMenuItem item3_enter_en = new CircleMenuItem();
                CircleMenuItem item4_enter_en = new CircleMenuItem();
                item1_enter_en.x = width * 160 / 320;
                item1_enter_en.y = height * 60 / 320 + (cen_y - height / 2);
                item2_enter_en.x = width * 260 / 320;
                item2_enter_en.y = height * 160 / 320 + (cen_y - height / 2);
                item3_enter_en.x = width * 160 / 320;
                item3_enter_en.y = height * 260 / 320 + (cen_y - height / 2);
                item4_enter_en.x = width * 60 / 320;
                item4_enter_en.y = height * 160 / 320 + (cen_y - height / 2);
                items.add(item1_enter_en);
                items.add(item2_enter_en);
                items.add(item3_enter_en);
                items.add(item4_enter_en);
                break;
        }
    }

    /**
     * Returns the field itself, not a copy, so a caller that changes the list changes what check
     * searches.
     */
    public List<CircleMenuItem> getItems() {
        return items;
    }

    /**
     * 点击查找菜单是哪一个
     */
    public int check(float x, float y) {
        // Returns -1 for any tap outside the ring. Otherwise it collects the squared distance from
        // the tap to each item in list order, passes the list to Tools.getMinIndex and returns
        // that result; squared values keep the same order as true distances, so no square root is
        // taken. Example with width 320, kind 6 and cen_x 160: a tap at (270, cen_y - 20) lies
        // about 112 from the center, so it is legal. Its smallest squared distance, 500, belongs
        // to list position 1 at (260, cen_y). If add has not run, the list passed on is empty.
        if (isLegal(x, y)) {
            Vector<Float> data = new Vector<Float>();
            for (CircleMenuItem item : items) {
                float result = (Math.abs(x - item.x) * Math.abs(x - item.x)) + (Math.abs(y - item.y) * Math.abs(y - item.y));
                data.add(result);
            }
            return Tools.getMinIndex(data);
        }
        return -1;
    }

    /**
     * Accepts a point whose distance from the center lies in the closed ring from radius to
     * radius_max, comparing squared values. With width 640 and kind 1, radius is 180 and
     * radius_max 320. A point 200 away gives 40000, between 32400 and 102400, and is legal; a
     * point 150 away gives 22500 and is not.
     */
    public boolean isLegal(float x, float y) {
        float distanceSquared = (Math.abs(x - cen_x) * Math.abs(x - cen_x)) + (Math.abs(y - cen_y) * Math.abs(y - cen_y));
        return distanceSquared >= radius * radius && distanceSquared <= radius_max * radius_max;
    }

    // Shortest rotation (positive or negative) to bring index to the position of currIndex
    public float getRotateDegree(int index,int currIndex) {
        // Half a turn measured in steps. With an odd count it falls between two steps, so the 180
        // branch is reached only when count is even.
        float center = 0;
        center = (float) (count / 2.0);
        // i counts the steps forward from currIndex to index, wrapping past count. It stays 0 when
        // the two are equal; that case falls into the i < center branch and returns 0 for any
        // positive count.
        int i = 0;
        if (index > currIndex) {
            i = index-currIndex;
        } else if (index < currIndex) {
            // Wraps backwards moves: with count 9, currIndex 1 and index 0, i = 9 - 1 = 8.
            i = (int) (count - (currIndex - index));
        }
        // With count 9 (40-degree steps) and currIndex 1: index 3 gives i 2 and returns +80, while
        // index 8 gives i 7 and returns -(9-7)*40 = -80. With count 4, index 3 gives i 2, which
        // equals center, and returns 180.
        if (i == center) {
            return 180;
        } else if (i < center) {
            return i * (360 / count);
        } else if (i > center) {
            return -(count - i) * (360 / count);
        }
        // Reached only when count is NaN, since for any other value one of the three comparisons
        // holds.
        return 0;
    }

    /**
     * 点击的点是否在内圆内
     */
    public boolean isInCircle(float x, float y) {
        // Strictly inside the inner radius. A point exactly at radius is legal for isLegal but not
        // inside here, so no point passes both tests. Points beyond radius_max pass neither.
        float distanceSquared = (Math.abs(x - cen_x) * Math.abs(x - cen_x)) + (Math.abs(y - cen_y) * Math.abs(y - cen_y));
        return distanceSquared < radius * radius;
    }

    /**
     * Rounds an angle to the nearest multiple of 360/count and records that multiple in index for
     * getIndex. With count 9 (step 40), data 95 gives 2.375, rounded to 2, and returns 80. Data
     * -70 gives -1.75, rounded to -2, and returns -80. Math.round rounds halves upward, so -2.5
     * becomes -2 and 2.5 becomes 3.
     */
    public float getDegree(float data) {
        float step = 360 / count;
        float need = step * (Math.round(data / step));
        // Overwritten on every call, so getIndex reads only the most recent angle's step.
        index = Math.round(data / step);
        return need;
    }

    /**
     * Turns the last step stored by getDegree into a list position. The branch depends on the sign
     * of data, not of index, so the result lies in 0 to count-1 only when data has the same sign
     * as the angle last passed to getDegree. Data of 0 returns 0 whatever index holds. Positive
     * data keeps the plain remainder: index 11 with count 9 gives 2.
     */
    public int getIndex(float data) {
        // index is an int and count a float, so this is a float remainder. It keeps the sign of
        // index and is then truncated back to int.
        int num = (int) (index % count);
        if (data < 0 && num != 0) {
            // Adds count to a negative remainder: index -2 with count 9 gives -2, then 7.
            num = (int) (count + num);
        } else if (data < 0 && num == 0) {
            // An exact multiple of count, such as index -9 with count 9, stays 0 and does not
            // become count.
            num = 0;
        } else if (!(data > 0)) {
            // Only data of 0 or NaN gets here, because negative data took one of the branches
            // above.
            num = 0;
        }
        return num;
    }
}
