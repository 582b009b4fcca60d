/*
 * Declares the callbacks a sprite owner provides: a draw position, an orientation flag, position
 * updates and an end-of-animation notice. The two flip flags combine bitwise: 1 | 2 gives 3, both
 * flips.
 */
package com.elrotec.sprite.studio;

public interface MSprite
{
	public static final int ORIENTATION_NONE = 0;
	
	public static final int ORIENTATION_FLIP_H = 1;
	
	public static final int ORIENTATION_FLIP_V = 2;
	
	public static final int ORIENTATION_FLIP_BOTH_H_V = 3;
	
	public abstract int getSpriteDrawX();
	public abstract int getSpriteDrawY();
	public abstract byte getSpriteOrientation();
	public abstract void updateSpritePosition(int x, int y);
	public abstract void endOfAnimation();
}
