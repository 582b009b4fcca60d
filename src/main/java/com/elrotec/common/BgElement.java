/*
 * A level element on a grid board, positioned by its cell centre. Types 1 to 4 draw a fixed image,
 * types 5 and 6 play animations from eleffect6.bin that change with the stage, and higher types
 * play their own effect file. Type 2 moves speed pixels per update in directionMove and flags when
 * it passes a board edge. isCollion looks one cell ahead and checks the edges and its MapData's
 * wall and other arrays.
 */
package com.elrotec.common;

import com.elrotec.elements.DataInt;
import com.elrotec.sprite.Sprite;
import com.elrotec.views.GameView;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BgElement {
	public boolean isNull = false;
	/**
	 * One cell's size; x and y mark the centre, so the rectangle spans from x - width/2 to x +
	 * width/2.
	 */
	public int width = DataInt.width;
	public int height = DataInt.height;
	public int x = 0 ;
	public int y = 0;
	public int type = 0;
	public com.elrotec.elements.Rectangle rectangle;
	public int directionMove = -1;//方向 0上，1下，2左，3右
	public Image image;
	public Sprite sprite = null;
	
	public int speed = 36;
	public MapData mapData;
	
	public BgElement(int x,int y,int type, MapData mapData){
		this.x = x;
		this.y = y;
		this.type = type;
		this.mapData = mapData;
		initRes();
	}
	
	public int stage = 0;
	/**
	 * For type 5, stage 1 starts animation 2, and update marks the element null when it ends. For
	 * type 6, stage 1 plays animation 3, and update drops back to stage 0 (animation 1) when it
	 * ends.
	 */
	public void setStage(int stage){
		this.stage = stage;
		if(type == 5){
			if(this.stage == 1){
				sprite.setId(2, 1);
			}
		}else if(type == 6){
			if(this.stage == 0){
				sprite.setId(1, 1);
			}else if(this.stage == 1){
				sprite.setId(3, 1);
			}
		}
	}

	public void initRes(){

		rectangle = new com.elrotec.elements.Rectangle(x - width/2, y - height/2,
				width, height);

		if(type<=4){
			// From gameCount 15 on, boxes use image slot 4 instead of slot 1.
			if(type == 2 && Globe.gameCount >= 15){
				image = GameView.elementImages[0+4];
			}else{
				image = GameView.elementImages[type - 1];
			}
		}else if(type == 5){
			sprite = new Sprite("/eleffect/eleffect6.bin",0,0);
			sprite.setId(0, 1);
		}else if(type == 6){
			sprite = new Sprite("/eleffect/eleffect6.bin",0,0);
			sprite.setId(1, 1);
		}else{
			sprite = new Sprite("/eleffect/eleffect"+type+".bin",0,0);
			sprite.setId(0,-1);
		}
		
	}
	
	public void draw(Graphics g){

		if(type<=4){
			g.drawImage(image, x, y, Graphics.VCENTER | Graphics.HCENTER);
		}else
			sprite.draw(g, x, y);
	}
	
	public boolean isCollionBian = false;
	public int offDis = 0;
	
	public void update(){
		if(type>=5){
			sprite.update(0, 0);
			if(type == 5){
				if(this.stage == 1){
					if(sprite.isEnd()){
						isNull = true;
						sprite.player.setFrame(14);
					}
				}
			}else if(type == 6){
				if(this.stage == 1){
					if(sprite.isEnd()){
						setStage(0);
					}
				}
			}
		}
		// Only boxes move; every other type just refreshes its rectangle.
		if(type == 2){
			isCollionBian = false;
			offDis = 0;
			if(directionMove == -1){
				setRectangle();
			}else if(directionMove == 0){
				y -= speed;
				// The top limit is the centre of row 0. At speed 36, a box at that limit plus 10
				// ends 26 pixels past it, so offDis is 26, the distance back inside.
				if(y <= MapData.offsetY + height/2){
					offDis = MapData.offsetY + height/2 - y;
					isCollionBian = true;
				}
			}else if(directionMove == 1){
				y += speed;
				// Rows run 0 to 7, so the bottom limit is 7 cells below the top; here offDis is
				// zero or negative.
				if(y >= MapData.offsetY + height/2 + height * 7){
					offDis = MapData.offsetY + height/2 + height * 7 - y;
					isCollionBian = true;
				}
			}else if(directionMove == 2){
				x -= speed;
				if(x <= MapData.offsetX + width/2){
					offDis = MapData.offsetX + width/2 - x;
					isCollionBian = true;
				}
			}else if(directionMove == 3){
				x += speed;
				// Columns run 0 to 9, so the right limit is 9 cells from the left.
				if(x >= MapData.offsetX + width/2 + width*9){
					offDis = MapData.offsetX + width/2 + width*9 - x;
					isCollionBian = true;
				}
			}
			
			setRectangle();
		}else{
			setRectangle();
		}
		
	}
	
	public void setRectangle(){
		rectangle = new com.elrotec.elements.Rectangle(x - width/2, y - height/2,
				width, height);
	}
	
	public int ingou=0;
	public void setIngou(int ingou){
		this.ingou = ingou;
	}
	
	/**
	 * Checks only the cell one step away in the given direction, with exact coordinate equality,
	 * so it relies on the element sitting on a cell centre. Boxes and otherVector entries are not
	 * checked.
	 */
	public boolean isCollion(int directionMove){
		
		int mubX = x ,mubY = y;
		
		if(directionMove == 0){
			mubY -= height;
			// Already on the edge row or column, so the step would leave the board.
			if(y == MapData.offsetY + height/2){
				return true;
			}
		}else if(directionMove == 1){
			mubY += height;
			if(y == MapData.offsetY + height/2 + height * 7){
				return true;
			}
		}else if(directionMove == 2){
			mubX -= width;
			if(x == MapData.offsetX + width/2 ){
				return true;
			}
		}else if(directionMove == 3){
			mubX += width;
			if(x == MapData.offsetX + width/2 + width*9 ){
				return true;
			}
		}
		
		for(int i = 0;i<mapData.wallBgElements.length;i++){
			if(mubX == mapData.wallBgElements[i].x && mubY == mapData.wallBgElements[i].y){
				return true;
			}
		}
		

		for(int i = 0;i<mapData.otherBgElements.length;i++){
			if(mubX == mapData.otherBgElements[i].x && mubY == mapData.otherBgElements[i].y){
				return true;
			}
		}
		
		return false;
	}
	
	public void clear(){
		image = null;
		if(sprite != null){
			sprite.clear();
			sprite = null;
		}
	}
	
}
