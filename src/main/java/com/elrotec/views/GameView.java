/*
 * Runs one level of a grid-based box-pushing game: it loads the level's resources over successive
 * frames, then each frame updates elements and roads, moves the hero, resolves collisions, reads
 * keys and draws. The hero and boxes move one direction at a time. Direction 0 decreases y, 1
 * increases y, 2 decreases x and 3 increases x. When something blocks a move, the mover is snapped
 * back by a signed offset so it just touches the obstacle. Boxes touching in a line are tagged
 * through each box's ingou value so a chain can be pushed or stopped as one group. `update` must
 * run `updateElements` before the collision methods, and `clear` must run last to release
 * resources and save task progress.
 */
package com.elrotec.views;

import com.elrotec.common.BgElement;
import com.elrotec.common.Constant;
import com.elrotec.common.Globe;
import com.elrotec.common.MapData;
import com.elrotec.common.NetData;
import com.elrotec.common.View;
import com.elrotec.elements.DataInt;
import com.elrotec.elements.Hero;
import com.elrotec.elements.Road;

import game.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class GameView extends View {
	/**
	 * Level layout and element arrays; created at loading step 8 and filled from `gameCount` at
	 * step 28.
	 */
	public MapData mapData;
	/**
	 * Player character; created at step 10 after `mapData`, because its constructor takes it.
	 */
	public Hero hero;
	
	
	//资源
	Image bg0Image;
	Image bg1Image;
	Image bg2Image;
	
	Image zeroImage;
	Image levelImage;
	Image numlevelImage;
	Image pauseImage;
	Image[] huodeImages;
	
	/**
	 * Static, so it is shared with code outside this instance; filled with five element images at
	 * loading step 6 and nulled by `clear`.
	 */
	public static Image[] elementImages;
	public Image[] roadImages;
	/**
	 * Static list of `Road` objects; `updateRoad` drops entries whose `isNull` is set, and `clear`
	 * empties and nulls it.
	 */
	public static Vector roadVector;
	
	/**
	 * Zero-based level index, copied from `Globe.gameCount` at loading step 2; `drawTop` shows it
	 * plus one.
	 */
	public int gameCount = 0;
	/**
	 * Tile size used in `collionBoxElements` as the box's width and height when snapping a box
	 * against a wall or background block.
	 */
	public int width = DataInt.width;
	public int height = DataInt.height;
	
	
	/**
	 * Last even star total that triggered `updateTask1`. It keeps starCover even and `starCover <=
	 * star < starCover + 2`.
	 */
	public int starCover = 0;
	/**
	 * Counts collected objects: type 3 adds 2 and type 4 adds 1. The number of filled star icons
	 * and the result's star value are both `star / 2`.
	 */
	public int star = 0;
	
	
	public GameView(int screenId) {
		super(screenId);
	}

	/**
	 * `loadingFrmMin` and `loadingFrmMax` must be set before `initLoading`, which runs with these
	 * bounds.
	 */
	public void init() {
		loadingFrmMin = 3;
		loadingFrmMax = 30;
		
		initLoading();
	}
		
	
	public KaiGuanView kaiGuanView = null;
	/**
	 * Runs one loading step per call while `isLoading` is set, keyed by `loadingFrm`, which is
	 * incremented at the end. Frame numbers with no case do nothing. The order matters: `mapData`
	 * exists before `hero` (step 10), and `getData` fills `x_hero`/`y_hero` (step 28) before
	 * `setCoord` reads them (step 29).
	 */
	public void updateLoading() {
		switch(loadingFrm) {
		case 2:
			gameCount = Globe.gameCount;
			kaiGuanView = new KaiGuanView(Constant.SCREEN_ID_KAIGUAN,1);
			// `draw` shows nothing of the level until this view's `screenLoadIndex` reaches 5.
			kaiGuanView.screenLoadIndex = 0;
			
			break;
		case 4:
			elementImages = new Image[5];
			roadVector = new Vector();
			
			break;
		case 6:
			for(int i = 0;i < elementImages.length;i ++) {
				elementImages[i] = Globe.createImage(new StringBuffer().append("/element/element").append(i).append(".png").toString());
			}
			
			break;
		case 7:
			roadImages = new Image[4];
			for(int i = 0;i < roadImages.length;i ++) {
				roadImages[i] = Globe.createImage(new StringBuffer().append("/road/").append(i + 1).append(".png").toString());
			}
			
			break;
		case 8:
			mapData = new MapData();
			break;
		case 10:
			hero = new Hero(0, mapData);
			break;
		case 12:
			pauseImage = Globe.createImage("/game/pause.png");
			break;
		case 14:
			zeroImage = Globe.createImage("/game/zero.png");
			break;
		case 16:
			levelImage = Globe.createImage("/game/level.png");
			break;
		case 18:
			numlevelImage = Globe.createImage("/game/numlevel.png");
			break;
			
		case 20:
			huodeImages = new Image[2];
			for(int i = 0;i < huodeImages.length;i ++) {
				huodeImages[i] = Globe.createImage(new StringBuffer().append("/game/huode").append(i).append(".png").toString());
			}
			
			break;
		case 22:
			bg0Image = Globe.createImage("/game/bg0.png");
			break;
		case 24:
			bg1Image = Globe.createImage("/game/bg1.png");
			break;
		case 26:
			bg2Image = Globe.createImage("/game/bg2.png");
			break;
		case 28:
			// Loads the layout of the current level into the arrays the update and collision
			// methods read.
			mapData.getData(gameCount);
			
			break;
		case 29:
			hero.setCoord(mapData.x_hero, mapData.y_hero);
			
			break;
		case 30:
			// Final step: ends loading and stacks the level-start view on top of this one.
			clearLoading();
			GameCanvas.addView(kaiGuanView);
			GameCanvas.isPaintAll = true;
			break;
		}
		loadingFrm ++;
	}
	
	
	boolean isWillSaveTask1 = false;
	/**
	 * Adds one to task counter 1 while it is between 0 and 4, so it stops at 5; a value of -1 or
	 * above 4 is left alone. `Integer.parseInt` throws `NumberFormatException` if the stored text
	 * is not an integer. The save itself is deferred to `clear` through `isWillSaveTask1`.
	 */
	public void updateTask1() {
		int value1 = Integer.parseInt(NetData.task[1]);
		if(value1 > -1 && value1 < 5) {
			value1 ++;
			
			NetData.task[1] = String.valueOf(value1);
			
			isWillSaveTask1 = true;
		}
	}
	
	
	
	
	/**
	 * Set once the hero steps onto an open exit (type 5). From then on hero movement and
	 * collisions stop, and `draw` hides the hero.
	 */
	public boolean isFinish = false;
	
	/**
	 * Each branch that opens another view returns early, so the rest of the frame (movement,
	 * collisions, keys) is skipped that frame.
	 */
	public void update() {
		if(isLoading) {
			updateLoading();
			GameCanvas.keyReset();
			return;
		}
		
		// Levels 0, 1 and 4 first show a help screen while the matching `firstToMode` entry is -1.
		if(gameCount == 0 && NetData.firstToMode[0] == -1) {
			HelpView helpView = new HelpView(Constant.SCREEN_ID_HELP,0);
			GameCanvas.addView(helpView);
			GameCanvas.isPaintAll = true;
			
			return;
		}
		if(gameCount == 1 && NetData.firstToMode[1] == -1) {
			HelpView helpView = new HelpView(Constant.SCREEN_ID_HELP,1);
			GameCanvas.addView(helpView);
			GameCanvas.isPaintAll = true;
			
			return;
		}
		if(gameCount == 4 && NetData.firstToMode[2] == -1) {
			HelpView helpView = new HelpView(Constant.SCREEN_ID_HELP,2);
			GameCanvas.addView(helpView);
			GameCanvas.isPaintAll = true;
			
			return;
		}
		
		
		if(hero.isWin) {
			ResultView resultView = new ResultView(Constant.SCREEN_ID_RESULT);
			// Converts the half-star counter into whole stars for the result screen, e.g. star 5
			// gives 2.
			resultView.star = star / 2;
			
			GameCanvas.addView(resultView);
			GameCanvas.isPaintAll = true;
			
			return;
		}
		
		
		// The level is won only after the exit element has been marked `isNull`, which its own
		// update presumably does once its stage-1 animation has run.
		if(isFinish) {
			for(int i = 0;i < mapData.otherBgElements.length;i ++) {
				if(mapData.otherBgElements[i].type == 5 && mapData.otherBgElements[i].isNull) {
					hero.isWin = true;
					break;
				}
			}
		}
		
		updateElements();
		updateRoad();
		
		
			if(!isFinish) {
				hero.update();
				collionHeroElements();
				collionBoxElements();
			}
		
		
			// Movement keys are read only when the key tested first is not down. In the if/else
			// chain the first pressed key wins, and a direction is accepted only while the hero is
			// idle (`directionMove == -1`) and not in a hole.
			if(!GameCanvas.iskeyPressed(131072)) {
				if(GameCanvas.iskeyPressed(16777216)) {
					if(hero.directionMove == -1 && hero.hole == 0)
						hero.setDirectionMove(0);
				}
				else if(GameCanvas.iskeyPressed(8388608)) {
					if(hero.directionMove == -1 && hero.hole == 0)
						hero.setDirectionMove(1);
				}
				else if(GameCanvas.iskeyPressed(4194304)) {
					if(hero.directionMove == -1 && hero.hole == 0)
						hero.setDirectionMove(2);
				}
				else if(GameCanvas.iskeyPressed(2097152)) {
					if(hero.directionMove == -1 && hero.hole == 0)
						hero.setDirectionMove(3);
				}
				else if(GameCanvas.iskeyPressed(65536)) {
					PauseView pauseView = new PauseView(Constant.SCREEN_ID_PAUSE);
					GameCanvas.addView(pauseView);
					GameCanvas.isPaintAll = true;
				}
			}
		
		GameCanvas.keyReset();
	}
	
	
	/**
	 * Stepping `i` back after `removeElementAt` keeps the element that shifts into slot `i` from
	 * being skipped.
	 */
	public void updateRoad() {
		for(int i = 0;i < roadVector.size();i ++) {
			Road road = (Road)roadVector.elementAt(i);
			road.update();
			
			if(road.isNull) {
				roadVector.removeElementAt(i);
				i --;
			}
		}
	}
	
	
	
	/**
	 * Handles objects flagged `isNull` by a collision on the previous frame: it scores them or
	 * opens the exit, removes them with the same index step-back as `updateRoad`, and then updates
	 * all static background and box elements.
	 */
	public void updateElements() {
		for(int i = 0;i < mapData.otherVector.size();i ++) {
			BgElement bgElement = (BgElement)mapData.otherVector.elementAt(i);
			bgElement.update();
			
			if(bgElement.isNull) {
				if(bgElement.type == 3) {
					// Example: star 1 and starCover 0; a type-3 pickup makes star 3, and 3 >= 2
					// moves starCover to 2 and counts one task step. The invariant means one
					// pickup can cross at most one threshold.
					star += 2;
					
					if(star >= starCover + 2) {
						starCover += 2;
						
						updateTask1();
					}
				}
				else if(bgElement.type == 4) {
					star += 1;
					
					if(star >= starCover + 2) {
						starCover += 2;
						
						updateTask1();
					}
				}
				else {
					// unlock the exit
					for(int j = 0;j < mapData.otherBgElements.length;j ++) {
						if(mapData.otherBgElements[j].type == 6) {
							mapData.otherBgElements[j].type = 5;
							mapData.otherBgElements[j].initRes();
							
							break;
						}
					}
				}
				
				mapData.otherVector.removeElementAt(i);
				i --;
			}
		}
		
		for(int i = 0;i < mapData.otherBgElements.length;i ++) {
			mapData.otherBgElements[i].update();
		}
		
		
		for(int i = 0;i < mapData.boxBgElements.length;i ++) {
			mapData.boxBgElements[i].update();
		}
	}
	
	
	
	/**
	 * Index in `boxBgElements` of the farthest box found by the last `getToNext` call, i.e. the
	 * front of the pushed chain.
	 */
	public int maxId = -1;
	/**
	 * Walks forward from `bgElement` one tile at a time in `directionMove`, tagging each box that
	 * sits exactly at the next tile position with ingou 1 and recording it in `maxId`. Tagging
	 * before recursing means a box already tagged (ingou not 0) is not visited again, so the
	 * recursion stops. Callers must run `setIngouBack` and set `maxId` to the starting box first.
	 */
	public void getToNext(BgElement bgElement,int directionMove) {
		int curRox = 0;
		int curRoy = 0;
		
		switch(directionMove) {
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
		
		for(int i = 0;i < mapData.boxBgElements.length;i ++) {
			if(mapData.boxBgElements[i].ingou == 0 && mapData.boxBgElements[i].x == curRox && mapData.boxBgElements[i].y == curRoy) {
				mapData.boxBgElements[i].setIngou(1);
				
				maxId = i;
				
				getToNext(mapData.boxBgElements[i], directionMove);
			}
		}
	}
	
	/**
	 * Starts every box tagged 1 (the forward chain) moving in the given direction.
	 */
	public void setMoveBox(int directionMove) {
		for(int i = 0;i < mapData.boxBgElements.length;i ++) {
			BgElement bgElement = mapData.boxBgElements[i];
			if(bgElement.ingou == 1) {
				bgElement.directionMove = directionMove;
			}
		}
	}
	
	/**
	 * Shifts every box tagged 2 along the axis of its own direction by the signed `offDis` and
	 * rebuilds its rectangle. With `isBackFangxiang` true, the box also stops moving.
	 */
	public void setBaiZhengBox(int offDis,boolean isBackFangxiang) {
		for(int i = 0;i < mapData.boxBgElements.length;i ++) {
			BgElement bgElement = mapData.boxBgElements[i];
			if(bgElement.ingou == 2) {
				switch(bgElement.directionMove) {
				case 0:
					bgElement.y += offDis;
					break;
				case 1:
					bgElement.y += offDis;
					break;
				case 2:
					bgElement.x += offDis;
					break;
				case 3:
					bgElement.x += offDis;
					break;
				}
				
				if(isBackFangxiang) {
					bgElement.directionMove = -1;
				}
				
				bgElement.setRectangle();
			}
		}
	}
	
	/**
	 * Clears all chain tags. The chain methods call this before each new tagging so that stale
	 * tags from an earlier collision are not moved.
	 */
	public void setIngouBack() {
		for(int i = 0;i < mapData.boxBgElements.length;i ++) {
			mapData.boxBgElements[i].setIngou(0);
		}
	}
	
	/**
	 * Mirror of `getToNext`: it follows each box's own direction backwards and tags every touching
	 * untagged box behind it with ingou 2. This collects the group that was moving together, so
	 * that `setBaiZhengBox` can shift the group as one.
	 */
	public void getToLast(BgElement bgElement) {
		int curRox = 0;
		int curRoy = 0;
		
		switch(bgElement.directionMove) {
		case 0:
			curRox = bgElement.x;
			curRoy = bgElement.y + bgElement.height;
			break;
		case 1:
			curRox = bgElement.x;
			curRoy = bgElement.y - bgElement.height;
			break;
		case 2:
			curRox = bgElement.x + bgElement.width;
			curRoy = bgElement.y;
			break;
		case 3:
			curRox = bgElement.x - bgElement.width;
			curRoy = bgElement.y;
			break;
		}
		for(int i = 0;i < mapData.boxBgElements.length;i ++) {
			if(mapData.boxBgElements[i].ingou == 0 && mapData.boxBgElements[i].x == curRox && mapData.boxBgElements[i].y == curRoy) {
				mapData.boxBgElements[i].setIngou(2);
				
				getToLast(mapData.boxBgElements[i]);
			}
		}
	}
	
	
	
	
	//更新角色和地图块之间的碰撞
	public void collionHeroElements() {
		// No checks while the hero is idle or while its hole value is 1 to 3.
		if(hero.directionMove == -1)
			return;
		if(hero.hole >= 1 && hero.hole <= 3)
			return;
		
		
		//其他物体
		for(int i = 0;i < mapData.otherVector.size();i ++) {
			BgElement bgElement = (BgElement)mapData.otherVector.elementAt(i);
			
			if(bgElement.rectangle.intersects(hero.rectangle)) {
				// Only flagged here. Scoring and removal happen in updateElements on the next frame,
				// since update runs updateElements before the collision checks.
				bgElement.isNull = true;
				break;
			}
		}
		
		// Cleared once the hero has hit a wall or box, so later element groups are not tested in
		// the same frame.
		boolean isContinue = true;
		
		//墙壁
		for(int i = 0;i < mapData.wallBgElements.length;i ++) {
			if(mapData.wallBgElements[i].rectangle.intersects(hero.rectangle)) {
				hero.isContiniu = false;
				
				switch(hero.directionMove) {
				case 0:
					// Places the hero one hero-size away from the wall on the side it came from.
					// Moving in direction 0 against a wall at y 120 with height 40 gives y 160.
					hero.y = mapData.wallBgElements[i].y + hero.height;
					break;
				case 1:
					hero.y = mapData.wallBgElements[i].y - hero.height;
					break;
				case 2:
					hero.x = mapData.wallBgElements[i].x + hero.width;
					break;
				case 3:
					hero.x = mapData.wallBgElements[i].x - hero.width;
					break;
				}
				
				hero.directionMove = -1;
				hero.setStage(0);
				hero.setRectangle();
				
				isContinue = false;
				break;
			}
		}
		
		// The wall step may have stopped the hero, so the state is checked again before boxes are
		// tested.
		if(hero.directionMove == -1 || (hero.hole >= 1 && hero.hole <= 3)) {
			return;
		}
		
		if(!isContinue)
			return;
		
		//箱子问题
		for(int i = 0;i < mapData.boxBgElements.length;i ++) {
			// Only idle boxes are pushed here; moving boxes are handled in `collionBoxElements`.
			if(mapData.boxBgElements[i].directionMove == -1) {
				if(hero.rectangle.intersects(mapData.boxBgElements[i].rectangle)) {
					hero.isContiniu = false;
					
					int offDis = 0;//偏移距离
					switch(hero.directionMove) {
					case 0:
						// `offDis` is the signed distance from the hero to the touching position.
						// Moving in direction 3 with hero.x 170, width 40 and the box at x 200
						// gives 200 - 40 - 170 = -10.
						offDis = mapData.boxBgElements[i].y + hero.height - hero.y;
						break;
					case 1:
						offDis = mapData.boxBgElements[i].y - hero.height - hero.y;
						break;
					case 2:
						offDis = mapData.boxBgElements[i].x + hero.width - hero.x;
						break;
					case 3:
						offDis = mapData.boxBgElements[i].x - hero.width - hero.x;
						break;
					}
					hero.setBaiZheng(offDis,false);
					
					setIngouBack();
					mapData.boxBgElements[i].setIngou(1);
					
					maxId = i;
					
					// Tags the touched box and every box lined up in front of it. Only the front
					// box (`maxId`) is then asked whether it is blocked.
					getToNext(mapData.boxBgElements[i], hero.directionMove);
					
					BgElement maxBgElement = mapData.boxBgElements[maxId];
					
					// If the front of the chain cannot move, the hero stops. Otherwise the whole
					// chain starts moving with the hero, and the hero enters stage 1.
					if(maxBgElement.isCollion(hero.directionMove)) {
						hero.directionMove = -1;
						hero.setStage(0);
					}
					else {
						setMoveBox(hero.directionMove);
						hero.setStage(1);
					}
					
					isContinue = false;
					break;
				}
			}
		}
		
		
		if(hero.directionMove == -1 || (hero.hole >= 1 && hero.hole <= 3)) {
			return;
		}
		
		if(!isContinue)
			return;
		
		
		//其他背景块碰撞(触发机关等)
		for(int i = 0;i < mapData.otherBgElements.length;i ++) {
			if(mapData.otherBgElements[i].rectangle.intersects(hero.rectangle)) {
				
				// Entering an idle exit starts its stage-1 animation and ends play through
				// `isFinish`.
				if(mapData.otherBgElements[i].type == 5) {
					if(mapData.otherBgElements[i].stage == 0) {
						mapData.otherBgElements[i].setStage(1);
						isFinish = true;
					}
				}
				else if(mapData.otherBgElements[i].type == 6) {
					int offDis = 0;//偏移距离
					switch(hero.directionMove) {
					case 0:
						offDis = mapData.otherBgElements[i].y + hero.height - hero.y;
						break;
					case 1:
						offDis = mapData.otherBgElements[i].y - hero.height - hero.y;
						break;
					case 2:
						offDis = mapData.otherBgElements[i].x + hero.width - hero.x;
						break;
					case 3:
						offDis = mapData.otherBgElements[i].x - hero.width - hero.x;
						break;
					}
					hero.setBaiZheng(offDis,true);
					hero.setStage(0);
					
					if(mapData.otherBgElements[i].stage == 0) {
						mapData.otherBgElements[i].setStage(1);
					}
				}
				else if(mapData.otherBgElements[i].type == 8) {
					// For a hole-type element, the tile just before it is saved in
					// `dongQianX`/`dongQianY`, and the hero is then placed into the hole at the
					// element's coordinates with hole state 1. This happens only if the hero is
					// not already in a hole.
					if(hero.hole == 0) {
						hero.dongQianX = hero.x;
						hero.dongQianY = hero.y;
						
						switch(hero.directionMove) {
						case 0:
							hero.dongQianY = mapData.otherBgElements[i].y + hero.height;
							break;
						case 1:
							hero.dongQianY = mapData.otherBgElements[i].y - hero.height;
							break;
						case 2:
							hero.dongQianX = mapData.otherBgElements[i].x + hero.width;
							break;
						case 3:
							hero.dongQianX = mapData.otherBgElements[i].x - hero.width;
							break;
						}

						hero.setHole(mapData.otherBgElements[i].x, mapData.otherBgElements[i].y,1,mapData.otherBgElements[i].type);
					}
				}
				else {
					// Any other element type gets the same hole handling, with its own type passed
					// to `setHole`.
					if(hero.hole == 0) {
						hero.dongQianX = hero.x;
						hero.dongQianY = hero.y;
						
						switch(hero.directionMove) {
						case 0:
							hero.dongQianY = mapData.otherBgElements[i].y + hero.height;
							break;
						case 1:
							hero.dongQianY = mapData.otherBgElements[i].y - hero.height;
							break;
						case 2:
							hero.dongQianX = mapData.otherBgElements[i].x + hero.width;
							break;
						case 3:
							hero.dongQianX = mapData.otherBgElements[i].x - hero.width;
							break;
						}

						hero.setHole(mapData.otherBgElements[i].x, mapData.otherBgElements[i].y,1,mapData.otherBgElements[i].type);
					}
				}
				break;
			}
		}
		
	}
	
	
	
	//更新箱子和地图块之间的碰撞
	public void collionBoxElements() {
		if(hero.directionMove == -1)
			return;
		if(hero.hole >= 1 && hero.hole <= 3)
			return;
		
		for(int i = 0;i < mapData.boxBgElements.length;i ++) {
			if(mapData.boxBgElements[i].directionMove == -1)
				continue;
			
			
			// Starts from a blocked edge and an offset already stored on the box; the wall and
			// background tests below run only if that edge is not already reached.
			boolean isCollion = mapData.boxBgElements[i].isCollionBian;
			int offDis = mapData.boxBgElements[i].offDis;
			
			
			//箱子与物体
			if(!isCollion) {
				for(int j = 0;j < mapData.otherVector.size();j ++) {
					BgElement bgElement = (BgElement)mapData.otherVector.elementAt(j);
					
					if(mapData.boxBgElements[i].rectangle.intersects(bgElement.rectangle)) {
						// A moving box clears an object just as the hero does, so updateElements
						// still awards its stars or unlocks the exit.
						bgElement.isNull = true;
						break;
					}
				}
			}
			
			//箱子与墙壁
			if(!isCollion) {
				inner:
				for(int j = 0;j < mapData.wallBgElements.length;j ++) {
					if(mapData.boxBgElements[i].rectangle.intersects(mapData.wallBgElements[j].rectangle)) {
						isCollion = true;
						
						switch(mapData.boxBgElements[i].directionMove) {
						case 0:
							// The box is snapped one tile (`height`/`width`) away from the wall,
							// in the same way as the hero in `collionHeroElements`.
							offDis = mapData.wallBgElements[j].y + height - mapData.boxBgElements[i].y;
							break;
						case 1:
							offDis = mapData.wallBgElements[j].y - height - mapData.boxBgElements[i].y;
							break;
						case 2:
							offDis = mapData.wallBgElements[j].x + width - mapData.boxBgElements[i].x;
							break;
						case 3:
							offDis = mapData.wallBgElements[j].x - width - mapData.boxBgElements[i].x;
							break;
						}
						
						break inner;
					}
				}
			}
			
			//箱子与其他背景块
			if(!isCollion) {
				inner:
				for(int j = 0;j < mapData.otherBgElements.length;j ++) {
					if(mapData.boxBgElements[i].rectangle.intersects(mapData.otherBgElements[j].rectangle)) {
						isCollion = true;
						
						switch(mapData.boxBgElements[i].directionMove) {
						case 0:
							offDis = mapData.otherBgElements[j].y + height - mapData.boxBgElements[i].y;
							break;
						case 1:
							offDis = mapData.otherBgElements[j].y - height - mapData.boxBgElements[i].y;
							break;
						case 2:
							offDis = mapData.otherBgElements[j].x + width - mapData.boxBgElements[i].x;
							break;
						case 3:
							offDis = mapData.otherBgElements[j].x - width - mapData.boxBgElements[i].x;
							break;
						}
						
						break inner;
					}
				}
			}
			
			// Tags the blocked box 2 and, through `getToLast`, every box moving right behind it,
			// then snaps and stops all of them. The hero gets the same offset so it stays in
			// contact with the last box.
			if(isCollion) {
				setIngouBack();
				mapData.boxBgElements[i].setIngou(2);
				
				getToLast(mapData.boxBgElements[i]);
				
				setBaiZhengBox(offDis, true);
				
				
				
				hero.setBaiZheng(offDis, true);
				
				hero.setStage(0);
				break;
			}
			
			// Reached only if this box is not blocked, so box-to-box pushes are checked only for
			// boxes that can still move.
			collionBoxBox(mapData.boxBgElements[i]);
		}
	}
	
	//箱子和箱子之间的碰撞
	public void collionBoxBox(BgElement bgElement) {
		for(int i = 0;i < mapData.boxBgElements.length;i ++) {
			if(mapData.boxBgElements[i].directionMove == -1) {
				if(bgElement.rectangle.intersects(mapData.boxBgElements[i].rectangle)) {
					
					
					int offDis = 0;//偏移距离
					switch(bgElement.directionMove) {
					case 0:
						offDis = mapData.boxBgElements[i].y + bgElement.height - bgElement.y;
						break;
					case 1:
						offDis = mapData.boxBgElements[i].y - bgElement.height - bgElement.y;
						break;
					case 2:
						offDis = mapData.boxBgElements[i].x + bgElement.width - bgElement.x;
						break;
					case 3:
						offDis = mapData.boxBgElements[i].x - bgElement.width - bgElement.x;
						break;
					}
					
					setIngouBack();
					mapData.boxBgElements[i].setIngou(1);
					
					
					maxId = i;
					
					getToNext(mapData.boxBgElements[i], bgElement.directionMove);
					
					BgElement maxBgElement = mapData.boxBgElements[maxId];
					
					if(maxBgElement.isCollion(bgElement.directionMove)) {
						// The tags must be reset again here, because `getToNext` has just left
						// ingou 1 on the idle chain and `setBaiZhengBox` moves only ingou 2 boxes.
						setIngouBack();
						bgElement.setIngou(2);
						getToLast(bgElement);
						
						setBaiZhengBox(offDis, true);
						
						
						
						hero.setBaiZheng(offDis, true);
						
						hero.setStage(0);
					}
					else {
						// `setMoveBox` must run before the tags are reset, because it reads the
						// ingou 1 tags left by `getToNext`.
						setMoveBox(bgElement.directionMove);
						
						setIngouBack();
						bgElement.setIngou(2);
						getToLast(bgElement);
						
						setBaiZhengBox(offDis, false);
						
						
						
						hero.setBaiZheng(offDis, false);
						
						hero.setStage(1);
					}
					
					break;
				}
			}
		}
	}

	
	/**
	 * Layers are drawn back to front: backgrounds, top bar, walls, background blocks, roads,
	 * objects, boxes, then the hero. Once the level is finished, the exit is drawn again on top of
	 * the boxes in place of the hero, and it is skipped in the earlier pass so it is not drawn
	 * twice.
	 */
	public void draw(Graphics g) {
		if(isLoading) {
			drawLoading(g);
			return;
		}
		if(kaiGuanView != null && kaiGuanView.screenLoadIndex < 5) {
			return;
		}
		
		drawBg(g);
		
		
		drawTop(g);
		
		
		for(int i = 0;i < mapData.wallBgElements.length;i ++) {
			mapData.wallBgElements[i].draw(g);
		}
		for(int i = 0;i < mapData.otherBgElements.length;i ++) {
			if(!isFinish || mapData.otherBgElements[i].type != 5)
				mapData.otherBgElements[i].draw(g);
		}
		
		
		
		
		drawRoad(g);
		
		
		for(int i = 0;i < mapData.otherVector.size();i ++) {
			BgElement bgElement = (BgElement)mapData.otherVector.elementAt(i);
			bgElement.draw(g);
		}
		
		
		for(int i = 0;i < mapData.boxBgElements.length;i ++) {
			mapData.boxBgElements[i].draw(g);
		}

		if(isFinish) {
			for(int i = 0;i < mapData.otherBgElements.length;i ++) {
				if(mapData.otherBgElements[i].type == 5) {
					mapData.otherBgElements[i].draw(g);
					break;
				}
			}
		}
		else
			hero.draw(g);
		
		
	}
	
	
	public void drawBg(Graphics g) {
		g.drawImage(bg0Image, Globe.SW / 2, 0, Graphics.TOP | Graphics.HCENTER);
		// The same background image, turned by `TRANS_MIRROR_ROT180`, is drawn starting at y 512
		// to fill the lower half.
		g.drawRegion(bg0Image, 0, 0, bg0Image.getWidth(), bg0Image.getHeight(), Sprite.TRANS_MIRROR_ROT180, Globe.SW / 2, 512, Graphics.TOP | Graphics.HCENTER);
		
		// `bg1Image` is drawn mirrored at the left edge and unmirrored at the right edge, so both
		// side panels come from one image.
		g.drawRegion(bg1Image, 0, 0, bg1Image.getWidth(), bg1Image.getHeight(), Sprite.TRANS_MIRROR, 0, 47, Graphics.LEFT | Graphics.TOP);
		g.drawImage(bg1Image, Globe.SW, 47, Graphics.RIGHT | Graphics.TOP);
		
		g.drawImage(bg2Image, MapData.offsetX, MapData.offsetY, Graphics.LEFT | Graphics.TOP);
	}
	
	
	public void drawTop(Graphics g) {
		int centY = 29;
		
		g.drawImage(zeroImage, 14, centY, Graphics.LEFT | Graphics.VCENTER);
		
		g.drawImage(levelImage, 350, centY, Graphics.RIGHT | Graphics.VCENTER);
		// The level number is drawn one-based from `gameCount` and anchored against x 350, the
		// same x as the right-aligned level label.
		Globe.drawNum(g, gameCount + 1, 350, centY - numlevelImage.getHeight() / 2, numlevelImage, 1,10,20,0);
		
		// Three empty star slots are drawn 41 pixels apart starting at x 440. Filled icons are
		// then drawn over the first `star / 2` of them, e.g. star 3 fills one slot.
		for(int i = 0;i < 3;i ++) {
			g.drawImage(huodeImages[0], 440 + i * 41, centY, Graphics.HCENTER | Graphics.VCENTER);
		}
		for(int i = 0;i < star / 2;i ++) {
			g.drawImage(huodeImages[1], 440 + i * 41, centY, Graphics.HCENTER | Graphics.VCENTER);
		}
		
		g.drawImage(pauseImage, 600, centY, Graphics.HCENTER | Graphics.VCENTER);
		
	}
	
	
	
	public void drawRoad(Graphics g) {
		for(int i = 0;i < roadVector.size();i ++) {
			Road road = (Road)roadVector.elementAt(i);
			road.draw(g, roadImages);
		}
	}
	
	
	/**
	 * Releases everything the loading steps created, including the static image array and road
	 * list. A later use needs a new load to set them again. Task progress changed during play is
	 * saved only here, once.
	 */
	public void clear() {
		if(mapData != null) {
			mapData.clear();
			mapData = null;
		}
		if(hero != null) {
			hero.clear();
			hero = null;
		}
		
		
		bg0Image = null;
		bg1Image = null;
		bg2Image = null;
		
		zeroImage = null;
		levelImage = null;
		numlevelImage = null;
		pauseImage = null;
		
		if(huodeImages != null) {
			for(int i = 0;i < huodeImages.length;i ++) {
				huodeImages[i] = null;
			}
			huodeImages = null;
		}
		
		
		if(elementImages != null) {
			for(int i = 0;i < elementImages.length;i ++) {
				elementImages[i] = null;
			}
			elementImages = null;
		}
		
		if(roadImages != null) {
			for(int i = 0;i < roadImages.length;i ++) {
				roadImages[i] = null;
			}
			roadImages = null;
		}
		
		if(roadVector != null) {
			roadVector.removeAllElements();
			roadVector = null;
		}
		
		
		if(isWillSaveTask1) {
			isWillSaveTask1 = false;
			
			NetData.saveNetData();
		}
	}
}
