/*
 * Holds the game's tunable parameters as a tree of plain objects: a list of category definitions,
 * one experience block and one block of miscellaneous limits. Each category carries display
 * colours, names, level groups and top/bottom piece colour pairs, while the experience block
 * carries two int settings and a table with one Integer array per category. No class here computes
 * or checks anything; each setter stores the reference it is given and each getter returns it, so
 * an Array obtained from a getter is the live one, and changes through it change these parameters.
 * Fields stay null or zero until their setters run.
 */
package com.symenia.games.block.puzzle.brain.go;

import com.badlogic.gdx.utils.Array;

public class GameParametersGO {

    /**
     * Null until setCategories runs; getCategories then returns that same Array, not a copy.
     */
    private Array<CategoryGO> categories;
    private ExperienceGO experience;
    private MiscelaneousGO misc;

    public Array<CategoryGO> getCategories() {
        return categories;
    }

    public void setCategories(Array<CategoryGO> categories) {
        this.categories = categories;
    }

    public ExperienceGO getExperience() {
        return experience;
    }

    public void setExperience(ExperienceGO experience) {
        this.experience = experience;
    }

    public MiscelaneousGO getMisc() {
        return misc;
    }

    public void setMisc(MiscelaneousGO misc) {
        this.misc = misc;
    }

    /**
     * A group of levels described by two plain counts; nothing here checks that they are positive
     * or ties them to CategoryGO.totalLevels.
     */
    public static class LevelGO{
        private int levels;
        private int pieces;

        public int getPieces() {
            return pieces;
        }

        public void setPieces(int pieces) {
            this.pieces = pieces;
        }

        public int getLevels() {
            return levels;
        }

        public void setLevels(int levels) {
            this.levels = levels;
        }
    }

    /**
     * Describes one category: strings for its code, names and instructions, ColorGO triples for
     * backgrounds, grid, buttons and fonts, and Arrays of level groups and piece colour pairs.
     * Each light/dark button colour has an active counterpart, so four button colours in all must
     * be set before any of them is read.
     */
    public static class CategoryGO{
        private ColorGO activeLevelBtnDarkColor;
        private ColorGO activeLevelBtnLightColor;
        private ColorGO bgColor;
        private ColorGO boldFontColor;
        /**
         * Kept as a free String rather than a LevelCategoryEnum value, so nothing here limits it
         * to the four enum names.
         */
        private String categoryCode;
        private String categoryName;
        private String gameScreenCategoryName;
        private ColorGO gridColor;
        private String instructionsWindow;
        private ColorGO levelBtnDarkColor;
        private ColorGO levelBtnLightColor;
        /**
         * Null until setLevels runs; the setter keeps the caller's Array itself, so later edits to
         * that Array show up here.
         */
        private Array<LevelGO> levels;
        private Array<PieceColorGO> pieceColors;
        private ColorGO regularFontColor;
        private ColorGO thinFontColor;
        private ColorGO titleBgColor;
        /**
         * Defaults to 0 and is not derived from levels; it holds whatever setTotalLevels was last
         * given, even if that differs from the sum of the level groups.
         */
        private int totalLevels;

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public ColorGO getBgColor() {
            return bgColor;
        }

        public void setBgColor(ColorGO bgColor) {
            this.bgColor = bgColor;
        }

        public ColorGO getTitleBgColor() {
            return titleBgColor;
        }

        public void setTitleBgColor(ColorGO titleBgColor) {
            this.titleBgColor = titleBgColor;
        }

        public ColorGO getGridColor() {
            return gridColor;
        }

        public void setGridColor(ColorGO gridColor) {
            this.gridColor = gridColor;
        }

        public ColorGO getLevelBtnDarkColor() {
            return levelBtnDarkColor;
        }

        public void setLevelBtnDarkColor(ColorGO levelBtnDarkColor) {
            this.levelBtnDarkColor = levelBtnDarkColor;
        }

        public ColorGO getLevelBtnLightColor() {
            return levelBtnLightColor;
        }

        public void setLevelBtnLightColor(ColorGO levelBtnLightColor) {
            this.levelBtnLightColor = levelBtnLightColor;
        }

        public ColorGO getActiveLevelBtnLightColor() {
            return activeLevelBtnLightColor;
        }

        public void setActiveLevelBtnLightColor(ColorGO activeLevelBtnLightColor) {
            this.activeLevelBtnLightColor = activeLevelBtnLightColor;
        }

        public ColorGO getActiveLevelBtnDarkColor() {
            return activeLevelBtnDarkColor;
        }

        public void setActiveLevelBtnDarkColor(ColorGO activeLevelBtnDarkColor) {
            this.activeLevelBtnDarkColor = activeLevelBtnDarkColor;
        }

        public ColorGO getRegularFontColor() {
            return regularFontColor;
        }

        public void setRegularFontColor(ColorGO regularFontColor) {
            this.regularFontColor = regularFontColor;
        }

        public ColorGO getThinFontColor() {
            return thinFontColor;
        }

        public void setThinFontColor(ColorGO thinFontColor) {
            this.thinFontColor = thinFontColor;
        }

        public ColorGO getBoldFontColor() {
            return boldFontColor;
        }

        public void setBoldFontColor(ColorGO boldFontColor) {
            this.boldFontColor = boldFontColor;
        }

        public Array<LevelGO> getLevels() {
            return levels;
        }

        public void setLevels(Array<LevelGO> levels) {
            this.levels = levels;
        }

        public Array<PieceColorGO> getPieceColors() {
            return pieceColors;
        }

        public void setPieceColors(Array<PieceColorGO> pieceColors) {
            this.pieceColors = pieceColors;
        }

        public int getTotalLevels() {
            return totalLevels;
        }

        public void setTotalLevels(int totalLevels) {
            this.totalLevels = totalLevels;
        }

        public String getGameScreenCategoryName() {
            return gameScreenCategoryName;
        }

        public void setGameScreenCategoryName(String gameScreenCategoryName) {
            this.gameScreenCategoryName = gameScreenCategoryName;
        }

        public String getInstructionsWindow() {
            return instructionsWindow;
        }

        public void setInstructionsWindow(String instructionsWindow) {
            this.instructionsWindow = instructionsWindow;
        }
    }

    /**
     * Two colours for one piece, a top and a bottom; both stay null until set, so reading a
     * component of either before that throws NullPointerException.
     */
    public static class PieceColorGO{
        private ColorGO bottomColor;
        private ColorGO topColor;

        public ColorGO getTopColor() {
            return topColor;
        }

        public void setTopColor(ColorGO topColor) {
            this.topColor = topColor;
        }

        public ColorGO getBottomColor() {
            return bottomColor;
        }

        public void setBottomColor(ColorGO bottomColor) {
            this.bottomColor = bottomColor;
        }
    }

    /**
     * An RGB colour with no alpha component. The three floats have no range check and default to
     * 0, so a colour whose setters never ran reads as r=0, g=0, b=0, which is black.
     */
    public static class ColorGO{
        private float b;
        private float g;
        private float r;

        public float getR() {
            return r;
        }

        public void setR(float r) {
            this.r = r;
        }

        public float getG() {
            return g;
        }

        public void setG(float g) {
            this.g = g;
        }

        public float getB() {
            return b;
        }

        public void setB(float b) {
            this.b = b;
        }
    }

    /**
     * Groups two int settings with the per-category experience table; this class only stores them
     * and derives nothing, so any formula combining base and growth lives outside it.
     */
    public static class ExperienceGO{
        private int baseExperience;
        private int experienceGrowt;
        private ExperienceTableGO experienceTable;

        public int getBaseExperience() {
            return baseExperience;
        }

        public void setBaseExperience(int baseExperience) {
            this.baseExperience = baseExperience;
        }

        public int getExperienceGrowt() {
            return experienceGrowt;
        }

        public void setExperienceGrowt(int experienceGrowt) {
            this.experienceGrowt = experienceGrowt;
        }

        public ExperienceTableGO getExperienceTable() {
            return experienceTable;
        }

        public void setExperienceTable(ExperienceTableGO experienceTable) {
            this.experienceTable = experienceTable;
        }
    }

    /**
     * One Integer array per category. Elements are boxed, so reading one into an int unboxes it,
     * and a null element would throw NullPointerException at that point. The property is
     * extraRotation here while the enum constant is extra_rotation, so mapping enum names to these
     * getters cannot rely on name() for that category.
     */
    public static class ExperienceTableGO{
        private Array<Integer> classic;
        private Array<Integer> extra;
        private Array<Integer> extraRotation;
        private Array<Integer> rotation;

        public Array<Integer> getClassic() {
            return classic;
        }

        public void setClassic(Array<Integer> classic) {
            this.classic = classic;
        }

        public Array<Integer> getRotation() {
            return rotation;
        }

        public void setRotation(Array<Integer> rotation) {
            this.rotation = rotation;
        }

        public Array<Integer> getExtra() {
            return extra;
        }

        public void setExtra(Array<Integer> extra) {
            this.extra = extra;
        }

        public Array<Integer> getExtraRotation() {
            return extraRotation;
        }

        public void setExtraRotation(Array<Integer> extraRotation) {
            this.extraRotation = extraRotation;
        }
    }

    /**
     * Pairs two plain ints, an experience amount and a piece count, with no link to the arrays in
     * ExperienceTableGO.
     */
    public static class LevelExperienceGO{
        private int levelExperience;
        private int levelPieces;

        public int getLevelPieces() {
            return levelPieces;
        }

        public void setLevelPieces(int levelPieces) {
            this.levelPieces = levelPieces;
        }

        public int getLevelExperience() {
            return levelExperience;
        }

        public void setLevelExperience(int levelExperience) {
            this.levelExperience = levelExperience;
        }
    }

    /**
     * Four int limits, all 0 until set; 0 is kept as is with no fallback, and nothing here checks
     * defaultHints against maxHintsAllowed.
     */
    public static class MiscelaneousGO{
        private int defaultHints;
        private int maxHintsAllowed;
        private int maxInstructionsShow;
        private int videoAdsLimitPerDay;

        public int getDefaultHints() {
            return defaultHints;
        }

        public void setDefaultHints(int defaultHints) {
            this.defaultHints = defaultHints;
        }

        public int getMaxHintsAllowed() {
            return maxHintsAllowed;
        }

        public void setMaxHintsAllowed(int maxHintsAllowed) {
            this.maxHintsAllowed = maxHintsAllowed;
        }

        public int getVideoAdsLimitPerDay() {
            return videoAdsLimitPerDay;
        }

        public void setVideoAdsLimitPerDay(int videoAdsLimitPerDay) {
            this.videoAdsLimitPerDay = videoAdsLimitPerDay;
        }

        public int getMaxInstructionsShow() {
            return maxInstructionsShow;
        }

        public void setMaxInstructionsShow(int maxInstructionsShow) {
            this.maxInstructionsShow = maxInstructionsShow;
        }
    }

}
