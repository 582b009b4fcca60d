package com.elrotec.sprite;

import com.elrotec.sprite.studio.MSpriteData;

/**
 * Sprite data loaded once and kept in Sprite.vecMotionData under its key.
 */
public class MotionData {
	public String key;
	public MSpriteData mspriteData;

	public MotionData(String key, MSpriteData mspriteData) {
		this.key = key;
		this.mspriteData = mspriteData;
	}
}
