package com.elrotec.sprite;

import com.elrotec.common.Globe;
import com.elrotec.sprite.studio.MSpriteImageLoader;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ResourceLoader implements MSpriteImageLoader{
	  
	 private static ResourceLoader resourceLoader = null ;   
	 private ResourceLoader(){};  
	 /**
	  * A lazily created single instance, shared by every Sprite load.
	  */
	 public static ResourceLoader getInstance( ){        
		 if( resourceLoader == null ){            
			 resourceLoader= new ResourceLoader();        
		 }        
		 return resourceLoader;   
	 }
	public Image loadImageClip(String spriteName, Image img, int imageIndex, int x, int y, int w, int h) {
		Image image = null;
		//复制源图像的一部分为新的图像。
		image = Image.createImage(img, x, y, w, h, 0);
		return image;
	}

	/**
	 * Maps a sprite file name and image id to a PNG path. Unknown names return null, and gc runs
	 * before every image load.
	 */
	public Image loadImage(String spriteName, int imageId) {
		//清除一下垃圾
		System.gc();
		Image baseImage = null;
		//人物
		if (spriteName.equals("/hero/hero.bin")) {
			baseImage = Globe.createImage("/hero/hero" + imageId + ".png");
			return baseImage;
		}
		//加载界面
		if (spriteName.equals("/loading/load.bin")) {
			baseImage = Globe.createImage("/loading/load" + imageId + ".png");
			return baseImage;
		}
		//碰撞效果
		for (int i = 0; i < 4; i++) {
			// Effects 6 to 9 only, with files numbered from 1. For example, eleffect7.bin with
			// imageId 0 loads /eleffect/eleffect7_1.png.
			if (spriteName.equals("/eleffect/eleffect" + (i + 6) + ".bin")) {
				baseImage = Globe.createImage("/eleffect/eleffect" + (i + 6) + "_" + (imageId + 1) + ".png");
				return baseImage;
			}
		}
		return baseImage;
	}
    /**
     * Returns null if the resource cannot be read; the IOException is only printed.
     */
    public static Image loadImage(String path){  
		Image img = null;
		try {
			img = Image.createImage(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return img;
	  }
}
