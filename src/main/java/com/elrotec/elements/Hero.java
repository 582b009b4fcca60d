/*
 * Models the player piece on a board of 10 columns by 8 rows of 56-pixel cells. It slides in one
 * of four directions at 36 pixels per update until clamped at the board edge, and it can travel
 * through paired pipes. The owner calls update each frame: it first advances any pipe state in
 * updateHole, then the straight slide, and adds a Road trail entry to GameView.roadVector whenever
 * the position changed. inZhang and getToNext look one cell ahead through the MapData element
 * arrays, marking chained boxes with an ingou flag, to decide whether the way is free, blocked or
 * pushable. The sprite animation id is always stage * 4 + direction.
 */
package com.elrotec.elements;

import com.elrotec.common.BgElement;
import com.elrotec.common.Globe;
import com.elrotec.common.MapData;
import com.elrotec.sprite.Sprite;
import com.elrotec.views.GameView;

import javax.microedition.lcdui.Graphics;

public class Hero {
	public int x = 120, y = 353;
	public boolean isNull = false, isWin = false; //英雄的死亡状态, 是否获得胜利
	public Sprite sprite;
	public Rectangle rectangle;
	//人物的面板宽度和高度;人物的移动速度
	public int width = DataInt.width, height = DataInt.height,
				speed = 36;
	//0-上, 1-下, 2-左, 3-右, -1:不处于方向移动状态
	public int directionMove = -1, direction = 1;
	public int stage = 0; //0表示正常, 1表示打击, 2表示走动
	/**
	 * hole is the pipe state run by updateHole: 0 none, 1 walking into the entry pipe, 2 gliding
	 * out of the exit, 3 blocked, 4 pushing. holeX/holeY is the current glide target,
	 * dongQianX/dongQianY is the spot restored in state 3, and whichChuan is the index of the exit
	 * pipe that inZhang skips.
	 */
	public int hole = 0, type, time, holeType = 0, holeX = 0,
				holeY = 0, dongQianX = 0, dongQianY = 0, whichChuan = 0;
	public boolean isContiniu = false;//是否要连续的移动
	public MapData mapData;
	
	public Hero (int type, MapData mapData) {
		this.type = type;
		this.mapData = mapData;
		// setId with loop -1 plays animation 1 (stage 0, facing down) repeatedly.
		sprite = new Sprite("/hero/hero.bin", 0, 0);
		sprite.setId(direction, -1);
	}
	
	public void setHole (int holeX, int holeY, int hole, int holeType) {
		this.holeX = holeX; this.holeY = holeY; this.hole = hole; this.holeType = holeType;
	}
	
	public void setCoord (int x, int y) {
		this.x = x; x0 = x;
		this.y = y; y0 = y;
		// The collision rectangle is centred on the point: for x = 120 it spans 92 to 148.
		rectangle = new Rectangle(x - width / 2, y - height / 2, width, height);
	}
	
	public void setDirectionMove (int newDirection) {
		// A slide always uses stage 2, so facing right (3) selects animation 2*4+3 = 11; the id
		// check keeps a running animation from restarting when the same direction is set again.
		direction = newDirection; directionMove = newDirection; stage = 2;
		if (sprite.getCurrentId() != stage * 4 + direction) {
			sprite.setId(stage * 4 + direction, -1);
		}
	}

	public void draw (Graphics g) {
		sprite.draw(g, x, y);
	}
	
	//精灵动作编号为 stage * 4 + direction
	public void setStage (int stage) {
		this.stage = stage;
		if (sprite.getCurrentId() != stage * 4 + direction) {
			sprite.setId(stage * 4 + direction, -1);
		}
	}
	int speedHole2 = 3;//第二种进入管道的速度
	//清除所有pushbox的ingou标记
	public void setIngouBack () {
		// Must run before each new chain search, since getToNext skips any box whose ingou is
		// already 1.
		for (int i = 0; i < mapData.boxBgElements.length; i++) {
			mapData.boxBgElements[i].setIngou(0);
		}
	}
	
	//这个变量的定义有些鸟，它只能存储递归过程中，最后找到的那一个挨着的pushbox
	public int maxId = -1;
	
	//它只递归判断是否有下一个pushbox挨着，并记录最后一个的编号
	public void getToNext (BgElement bgElement, int directionMove) {
		int curRox = 0, curRoy = 0;
		//根据当前bgelemet的方向，得到即将要查询的坐标
		switch (directionMove){
		case 0:
			curRox = bgElement.x;
			curRoy = bgElement.y - bgElement.height;
			break;
		case 1:
			curRox = bgElement.x;
			curRoy = bgElement.y + bgElement.height;
			break;
		case 2:
			curRox = bgElement.x - bgElement.width;
			curRoy = bgElement.y;
			break;
		case 3:
			curRox = bgElement.x + bgElement.width;
			curRoy = bgElement.y;
			break;
		}
		//循环查询，如果有下一个，则标记ingou=1，同时需要递归查询下一次的边界
		for (int i = 0; i < mapData.boxBgElements.length; i++) {
			if (mapData.boxBgElements[i].ingou == 0 && 
					mapData.boxBgElements[i].x == curRox && 
					mapData.boxBgElements[i].y == curRoy) {
				mapData.boxBgElements[i].setIngou(1);
				maxId = i;
				getToNext(mapData.boxBgElements[i], directionMove);
			}
		}
	}
	
	//返回值为0表示前方为空格, 1表示过不去, 2表示前方挨着的pushbox可以推动
	public int inZhang (int x, int y) {
		int temp = 0;
		int mubX = x, mubY = y;
		// mubX/mubY is the target cell one cell beyond x, y; x, y is normally the hero's centre,
		// but updateHole passes an exit pipe's centre.
		if (directionMove == 0) mubY -= height;
		else if (directionMove == 1) mubY += height;
		else if (directionMove == 2) mubX -= width;
		else if (directionMove == 3) mubX += width;
		//判断是否碰到了边界
		if (directionMove == 0) {
			if (y == MapData.offsetY + height / 2) return 1;
		} else if (directionMove == 1) {
			if (y == MapData.offsetY + height / 2 + height * 7) return 1;
		} else if (directionMove == 2) {
			if (x == MapData.offsetX + width / 2) return 1;
		} else if (directionMove == 3) {
			if (x == MapData.offsetX + width / 2 + width * 9) return 1;
		}
		//循环遍历三种地图元素,先判断是否有不能够移动的挡路
		for (int i = 0; i < mapData.wallBgElements.length; i++) {
			if (mapData.wallBgElements[i].x == mubX && mapData.wallBgElements[i].y == mubY) {
				return 1;
			}
		}
		for (int i = 0; i < mapData.otherBgElements.length; i++) {
			// Type-5 elements never block, and neither does the exit pipe the hero is currently
			// leaving.
			if (mapData.otherBgElements[i].type == 5) {
				continue;
			}
			if (i == whichChuan) continue;//这里像目前管道的话，也要走过去的
			if (mapData.otherBgElements[i].x == mubX && mapData.otherBgElements[i].y == mubY) {
				return 1;
			}
		}
		//最中遇到pusbox,则先找出在即将要查询的方向上挨着的最后一个
		for (int i = 0; i < mapData.boxBgElements.length; i++) {
			if (mapData.boxBgElements[i].x == mubX && mapData.boxBgElements[i].y == mubY) {
				// Only the first box found at the target is handled. After the chain search, the
				// last box in the chain decides: if its isCollion reports a block in this
				// direction, the push is refused (1); otherwise the chain can move (2).
				setIngouBack();
				//标记该元素已经加入了要查询的队列，防止出现a->b->c，而又c->b这种查询			
				mapData.boxBgElements[i].setIngou(1);
				maxId = i;
				//返回最后的一个挨着的编号，递归进行查询
				getToNext(mapData.boxBgElements[i], directionMove);
				BgElement maxBgElement = mapData.boxBgElements[maxId];
				if (maxBgElement.isCollion(directionMove)) {
					temp = 1;
				} else temp = 2;
				break;
			}
		}
		return temp;
	}
	
	
	public void updateHole () {
		//人物进入管道, x, y为人物坐标, holeX, holeY为管道坐标
		//hole = 1 到达中心点
		switch (hole) {
		case 1:
			int speedHole1 = 3;//第一种进入管道的速度
			// State 1 moves 3 pixels per update along the angle from Globe's lookup tables, scaled
			// down by Globe.toBig; y subtracts the sine because screen y grows downward.
			int len1 = Globe.getdistance(x, y, holeX, holeY);
			if (len1 > speedHole1) {//平行走入洞中
				int arg = Globe.getAngle(x, y, holeX, holeY);
				x = x + speedHole1 * Globe.cos[arg] / Globe.toBig;
				y = y - speedHole1 * Globe.sin[arg] / Globe.toBig;
			} else {
				x = holeX;
				y = holeY;
				// On arrival, the paired pipe is the first other element of the same holeType at a
				// different position. The hero jumps there, and toHoleX/toHoleY becomes the cell
				// beyond it in the travel direction.
				for (int i = 0; i < mapData.otherBgElements.length; i++) {
					if (mapData.otherBgElements[i].type == holeType) {
						if (mapData.otherBgElements[i].x != x || mapData.otherBgElements[i].y != y) {
							x = mapData.otherBgElements[i].x;
							y = mapData.otherBgElements[i].y;
							//找到目的地点之后, 判断目的地点是否有东西挡路, 干脆将判断合路的过程放入inZhang方法里了
							int toHoleX = x, toHoleY = y;//洞门
							switch (directionMove) {
							case 0:
								toHoleY -= height;
								break;
							case 1:
								toHoleY += height;
								break;
							case 2:
								toHoleX -= width;
								break;
							case 3:
								toHoleX += width;
								break;
							}
							// whichChuan must be set before inZhang, so the exit pipe itself is
							// not reported as a blocker; the result picks state 2 (glide out), 3
							// (blocked) or 4 (push).
							whichChuan = i;
							int temp = inZhang(mapData.otherBgElements[i].x, mapData.otherBgElements[i].y);
							if (temp == 0) setHole(toHoleX, toHoleY, 2, holeType);
							else if (temp == 1) hole = 3;
							else if (temp == 2) hole = 4;
							break;
						}
					}
				}
			}
			break;
		//hole = 2 从一个中心点进入另个中心点
		case 2:
			// The exit glide speeds up by 2 pixels per update from 3, capped at speed: 3, 5, 7 …
			// 35, then 36.
			if (speedHole2 < speed) {
				speedHole2 += 2;
				if (speedHole2 > speed) {
					speedHole2 = speed;
				}
			}
			int len2 = Globe.getdistance(x, y, holeX, holeY);
			if (len2 > speedHole2) {//平行走入洞中
				int arg = Globe.getAngle(x, y, holeX, holeY);
				x = x + speedHole2 * Globe.cos[arg] / Globe.toBig;
				y = y - speedHole2 * Globe.sin[arg] / Globe.toBig;
			} else {
				// Snapping once within one step avoids overshooting, and speedHole2 is reset to 3
				// for the next pipe.
				x = holeX;
				y = holeY;
				hole = 0;
				speedHole2 = 3;
			}
			break;
		//3:回到进洞前的位置并停止移动, 4:设置为打击状态
		case 3:
			// A blocked exit puts the hero back where it stood before entering and stops all
			// movement.
			x = dongQianX; y = dongQianY;
			hole = 0;
			directionMove = -1;
			setStage(0);
			break;
		case 4:
			// State 4 keeps the strike stage; update clears it once directionMove is -1.
			setStage(1);
			break;
		}
	}
	
	public void updateDirectionMove () {
		//以某个方向进行移动, directionMove >= 0, 表示正处于方向移动的状态, 为-1表示没有处于方向移动状态
		switch (directionMove) {
		case 0:
			// Only the board edges end a slide here, with the position clamped to the edge cell's
			// centre: y = offsetY + 40 moving up becomes offsetY + 4, then clamps to offsetY + 28.
			y -= speed;
			if (y <= MapData.offsetY + height / 2) { y = MapData.offsetY + height / 2; directionMove = -1; }
			break;
		case 1:
			y += speed;
			if (y >= MapData.offsetY + height / 2 + height * 7) { y = MapData.offsetY + height / 2 + height * 7; directionMove = -1; }
			break;
		case 2:
			x -= speed;
			if (x <= MapData.offsetX + width / 2) { x = MapData.offsetX + width / 2; directionMove = -1; }
			break;
		case 3:
			x += speed;
			if (x >= MapData.offsetX + width / 2 + width * 9) { x = MapData.offsetX + width / 2 + width * 9; directionMove = -1; }
			break;
		default:
		}
	}
	
	public int x0, y0;//开始更新时所在的坐标
	public void update () {
		sprite.update(0, 0);
		// x0, y0 keeps the position from before this update so the trail can be placed where the
		// hero was.
		x0 = x; y0 = y;//记下开始更新时候所在的xy
		
		//结束当前动作
		if (directionMove == -1 && hole == 4) {//处于不移动的状态, 并且是4的状态, 就恢复正常
			hole = 0;
			setStage(0);
		}
		updateHole();//从管道的状态向目的地点进行平行的移动
		setRectangle(); //实时更新矩形面板,这个是碰撞检测
		
		//走动
		if (directionMove == -1 || hole >= 1 && hole <= 3) return;
		updateDirectionMove();
		setRectangle();
		
		//如果hero的动作结束，stage = 0
		if (directionMove == -1) {
			setStage(0);
		}
		
		//根据动作添加浪花
		if (x0 != x || y0 != y) {
			Road road = new Road(x0, y0, directionMove);
			GameView.roadVector.addElement(road);
		}
	}
	
	public void setBaiZheng (int offDis, boolean isBackFangxiang) {//白正
		// Shifts along the axis of travel by offDis, whose sign the caller chooses (up and down
		// both add it to y); isBackFangxiang also ends the slide.
		switch (directionMove) {
		case 0:
			y = y + offDis;
			break;
		case 1:
			y = y + offDis;
			break;
		case 2:
			x = x + offDis;
			break;
		case 3:
			x = x + offDis;
			break;
		}
		if (isBackFangxiang) directionMove = -1;
		setRectangle();
	}
	
	//设置矩形面板
	public void setRectangle () {
		// A new object is built on each call, centred on x, y and one cell in size.
		rectangle = new Rectangle(x - width / 2, y - height / 2, width, height);
	}
	
	public void clear () {
		// After the first call sprite is null, so a repeat call does nothing.
		if (sprite != null) {
			sprite.clear();
			sprite = null;
		}
	}
}
