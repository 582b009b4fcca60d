/*
 * Supplies images to the sprite loader by turning a sprite resource name and image index into a
 * PNG path, and cuts clip regions out of a source image. One lazily created instance is shared.
 */
package com.elrotec.sprite;

import com.elrotec.common.Globe;
import com.elrotec.sprite.studio.MSpriteImageLoader;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ResourceLoader implements MSpriteImageLoader{
	  
	 private static ResourceLoader resourceLoader = null ;   
	 private ResourceLoader(){};  
	 public static ResourceLoader getInstance( ){        
		 if( resourceLoader == null ){            
			 resourceLoader= new ResourceLoader();        
		 }        
		 return resourceLoader;   
	 }
	public Image loadImageClip(String spriteName, Image img, int imageIndex, int x, int y, int w, int h) {
		//复制源图像的一部分为新的图像。
		return Image.createImage(img, x, y, w, h, javax.microedition.lcdui.game.Sprite.TRANS_NONE);
	}

	public Image loadImage(String spriteName, int imageId) {
		//清除一下垃圾
		System.gc();
		//人物
		if (spriteName.equals("/hero/hero.bin")) {
			return Globe.createImage("/hero/hero" + imageId + ".png");
		}
		//加载界面
		if (spriteName.equals("/loading/load.bin")) {
			return Globe.createImage("/loading/load" + imageId + ".png");
		}
		//碰撞效果
		for (int i = 0; i < 4; i++) {
			// Only effect sprites 6 to 9 are recognised, and their PNG numbering starts at 1:
			// eleffect7.bin with imageId 0 reads /eleffect/eleffect7_1.png.
			if (spriteName.equals("/eleffect/eleffect" + (i + 6) + ".bin")) {
				return Globe.createImage("/eleffect/eleffect" + (i + 6) + "_" + (imageId + 1) + ".png");
			}
		}
		return null;
	}
    public static Image loadImage(String path){  
		Image img = null;
		try {
			img = Image.createImage(path);
		} catch (IOException e) {
			// On an IOException the stack trace is printed and null is returned.
			e.printStackTrace();
		}
		
		return img;
	  }
}
