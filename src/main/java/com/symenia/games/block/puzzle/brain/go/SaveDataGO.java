/*
 * Holds saved player progress: overall level and experience counters, a count of levels, and for
 * each category a list of level records with int and float arrays. Like the parameter classes it
 * only stores values: setters keep the references they receive, getters return them, and nothing
 * keeps levelExperience within levelMaxExperience or any count in step with the arrays it
 * describes.
 */
package com.symenia.games.block.puzzle.brain.go;

import com.badlogic.gdx.utils.Array;

public class SaveDataGO {

	/**
	 * SaveDataGO.CategoryGO, not the class of the same name in GameParametersGO; code using both
	 * must qualify one of them.
	 */
	private Array<CategoryGO> categories;
	private int level;
    private int totalExperience;
    private int levelExperience;
    private int levelMaxExperience;
    private int levelsCount;

    public Array<CategoryGO> getCategories() {
        return categories;
    }

    public void setCategories(Array<CategoryGO> categories) {
        this.categories = categories;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getTotalExperience() {
        return totalExperience;
    }

    public void setTotalExperience(int totalExperience) {
        this.totalExperience = totalExperience;
    }

    public int getLevelExperience() {
        return levelExperience;
    }

    public void setLevelExperience(int levelExperience) {
        this.levelExperience = levelExperience;
    }

    public int getLevelMaxExperience() {
        return levelMaxExperience;
    }

    public void setLevelMaxExperience(int levelMaxExperience) {
        this.levelMaxExperience = levelMaxExperience;
    }

    public int getLevelsCount() {
        return levelsCount;
    }

    public void setLevelsCount(int levelsCount) {
        this.levelsCount = levelsCount;
    }

    /**
     * A category entry keyed by a plain String. clearedLevelsCount is stored, not counted from
     * levels, so whoever changes the level arrays must update it too.
     */
    public static class CategoryGO{

        private String category;
        private Array<LevelGO> levels;
        private int clearedLevelsCount;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public Array<LevelGO> getLevels() {
            return levels;
        }

        public void setLevels(Array<LevelGO> levels) {
            this.levels = levels;
        }

        public int getClearedLevelsCount() {
            return clearedLevelsCount;
        }

        public void setClearedLevelsCount(int clearedLevelsCount) {
            this.clearedLevelsCount = clearedLevelsCount;
        }
    }

    /**
     * One record per piece count. clearedLevels and bestTime are raw arrays, null until set, and
     * nothing ties their lengths together, so code that indexes both with the same index must
     * check each length.
     */
    public static class LevelGO{
        private int pieces;
        private int[] clearedLevels;
        private float[] bestTime;

        public int getPieces() {
            return pieces;
        }

        public void setPieces(int pieces) {
            this.pieces = pieces;
        }

        public int[] getClearedLevels() {
            return clearedLevels;
        }

        public void setClearedLevels(int[] clearedLevels) {
            this.clearedLevels = clearedLevels;
        }

        public float[] getBestTime() {
            return bestTime;
        }

        public void setBestTime(float[] bestTime) {
            this.bestTime = bestTime;
        }
    }
}
