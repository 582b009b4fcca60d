/*
 * Wraps an MSpriteAnimationPlayer with loop counting, frame delay and collision rectangles for one
 * animation. Animation data is loaded through MSpriteLoader, with ResourceLoader supplying images,
 * and cached in the static vecMotionData under a name, so sprites with the same name share one
 * MSpriteData. The caller picks an animation with setId and calls update each frame; update
 * advances the player, refreshes the three collision rects and counts finished loops toward isEnd,
 * and draw renders the current frame. loadType, changeImageId, changeImageAddr and isCreat are
 * static, so every sprite shares them.
 */
package com.elrotec.sprite;

import com.elrotec.sprite.studio.MPlayer;
import com.elrotec.sprite.studio.MSprite;
import com.elrotec.sprite.studio.MSpriteAnimationPlayer;
import com.elrotec.sprite.studio.MSpriteData;
import com.elrotec.sprite.studio.MSpriteLoader;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite implements MSprite {
	public String name;// 调用资源的名称
	public String factName;// 真实的资源名字
	public boolean canChange = false;
	private int x = 0;
	private int y = 0;
	// 精灵动作
	public static final byte LEFT = 1, RIGHT = 0;
	// 精灵方向
	private byte direction = RIGHT; // RIGHT 右，LEFT左
	// 精灵的运行次数用来判断精灵是否结束动作
	private int loop = 0;
	// 当前循环的次数默认为0
	public int currLoop = 0;
	// 加载的动画播放器
	public MPlayer player;
	// x速度
	private int vx;
	// y速度
	private int vy;
	private boolean isDelay = false;     //是否延迟
	private int delaySpeed = 0;          //延迟的速度
	private int delayIndex = 0;          //延迟的编号
	//角色与地图的碰撞矩形算是2位数组
	public int[][] collied = new int[3][];
	// 缓冲数组
	public static Vector vecImageBuff = new Vector();
	// 精灵是否结束
	private boolean isEnd = false;
	// 图片集合向量
	public static Vector vecMotionData = new Vector();

	/**
	 * Sprite构造函数
	 * 
	 * @param imgUrl    精灵资源url
	 * @param x         精灵x坐标
	 * @param y         精灵y坐标
	 */
	public Sprite(String imgUrl, int x, int y) {
		canChange = true;
		// The resource path serves as both the load name and the cache key, outside best mode.
		creat(imgUrl, imgUrl, x, y, false, null);
	}
	
	public int scale0 = 1;
	public int scale1 = 1;
	public boolean isZoom = false;
	
	// 设置放大
	public void setZoom(int scale0, int scale1) {
		isZoom = true;
		this.scale0 = scale0;
		this.scale1 = scale1;
	}

	/**
	 * Sprite构造函数
	 * 
	 * @param imgUrl    精灵资源url
	 * @param x         精灵x坐标
	 * @param y         精灵y坐标
	 * @param scale0    缩放分母
	 * @param scale1    缩放分子
	 */
	public Sprite(String imgUrl, int x, int y, int scale0, int scale1) {
		//这个地方要加载含有缩放的函数集合，须在创建之前设置
		setZoom(scale0, scale1);
		//可以改变
		canChange = true;
		creat(imgUrl, imgUrl, x, y, false, null);
	}
	
	/**
	 * Sprite构造函数
	 * 
	 * @param factName   精灵资源url
	 * @param useName 名字
	 * @param x         精灵x坐标
	 * @param y         精灵y坐标
	 */
	public Sprite(String factName, String useName, int x, int y, String[] chgAdd, int loadtype) {
		// changeMotion prints a warning for sprites built this way; loadType is static, so this
		// sets it for every sprite.
		canChange = false;
		loadType = loadtype;
		creat(factName, useName, x, y, true, chgAdd);
	}

	// 加载类型
	public static int loadType = 0;

	public static int[] changeImageId;
	public static String[] changeImageAddr;
	/**
	 * 这个为类的原型函数
	 * 
	 * @param factName     精灵资源url
	 * @param useName      名字
	 * @param x            精灵x坐标
	 * @param y            精灵y坐标
	 * @param best         当为true时，参与最佳运算，当为false时，不参与最佳运算
	 * @param chgAdd       改变切图所用的地址
	 */
	private void creat(String factName, String useName, int x, int y, boolean best, String[] chgAdd) {
		//factName为加载的名字
		this.factName = factName;
		this.isBest = best;
		// Static, so the latest creat or changeMotion call sets it for every sprite.
		changeImageAddr = chgAdd;
		isCreat = true;
		this.name = useName;
		// 实例化的加载数据，它是专门用汉处理循环动画的
		// 获得这个图片的箱形元素
		MSpriteData motionData = getMotionData(useName);
		// motionData为null时，需要添加进去图片;
		if(motionData == null){
			// On a cache miss, scaled loading is used only if setZoom ran before creat, as in the
			// five-argument constructor; the result is cached under useName for later sprites.
			try {
				if (isZoom) {
					motionData = MSpriteLoader.loadMSpriteScale(factName, true, ResourceLoader.getInstance(), null,
							best, isZoom, scale0, scale1);
				} else {
					motionData = MSpriteLoader.loadMSprite(factName, true, ResourceLoader.getInstance(), null, best);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			vecMotionData.addElement(new MotionData(useName, motionData));
		}
		// 精灵的属性值
		this.x = x;
		this.y = y;
		direction = RIGHT;
		player = new MSpriteAnimationPlayer(motionData, this);
		
		//这个地方精灵需要放大，则相关的播放器也要改变
		if (isZoom) {
			player.setZoom(scale0, scale1);
		}

		currLoop = 0;
		isEnd = false;
		// 设置碰撞范围
		collied[0] = getCollied(0);
		collied[1] = getCollied(1);
		collied[2] = getCollied(2);
		
		// 是否有延迟
		isDelay = false;
	}

	// 是第一次创建么
	public static boolean isCreat = true;
	// 是否参与最佳运算
	public boolean isBest = false;

// 转换数组
	public void changeMotion(int[] changeImgId, String[] chgAdd, int type) {
		if (!canChange) {
			System.out.println("");
			System.out.println("******************************************************");
			System.out.println("***                                                ***");
			System.out.println("***                  be careful                    ***");
			System.out.println("******************************************************");
			System.out.println("");
		}
		// Reloads from factName into the cached MSpriteData, outside best mode, and gives this
		// sprite a new player object.
		loadType = type;
		isCreat = false;
		isBest = false;
		changeImageId = changeImgId;
		changeImageAddr = chgAdd;

		// 实例化的加载数据，它是专门用汉处理循环动画的
		// 获得这个图片的箱形元素
		MSpriteData motionData = getMotionData(name);
		try {
			motionData = MSpriteLoader.loadMSprite(factName, true, ResourceLoader.getInstance(), motionData,
					false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		player = new MSpriteAnimationPlayer(motionData, this);
	}

	/**
	 * 设置当前Id是否加延时
	 * 
	 * @param delay
	 * @param delaySpeed
	 */
	public void setDelay(boolean delay, int delaySpeed) {
		isDelay = delay;
		this.delaySpeed = delaySpeed;
		delayIndex = 0;
	}

	/** 设置延迟帧串，被setId所调用 */
	public int[] delayId;

	public void setDelayId(int[] id, int delaySpeed) {
		this.delaySpeed = delaySpeed;
		delayId = id;

	}

	/**
	 * 由于MSpriteData有可能重用，所以用这个类来管理
	 * @param key	资源名称
	 * @return 找到的MSpriteData，没有则为null
	 */
	public MSpriteData getMotionData(String key) {
		MSpriteData mspriteData = null;
		// Linear search where the first match wins; returns null when no entry has this key.
		for (int i = 0; i < vecMotionData.size(); i ++) {
			MotionData md = (MotionData) vecMotionData.elementAt(i);
			if (md.key.equals(key)) {
				mspriteData = md.mspriteData;
				break;
			}
		}
		return mspriteData;
	}

	public void setWay(byte way) {
		direction = way;
	}

	/**
	 * 获得当前Id
	 * 
	 * @return 返回值为动作Id
	 */
	public int getCurrentId() {
		return player.getAnimation();
	}

	/** 获得当前动作的帧串的当前帧数 */
	public int getCurrentFrame() {
		return player.getCurrentFrame();
	}

	/** 有得当前动作总序列帧数 */
	public int getCountFrame() {

		return player.getFrameCount();
	}

	/** 获得当前的Id */
	public int getId() {
		return player.getAnimation();
	}

	/**
	 * 设置精灵动作
	 * 
	 * @param id      动作在精灵序列中的顺序
	 * @param loop       执行次数 当loop = 0时，动画只运行一次. <0时，动画循环运行.<br>
	 * loop > 0时，动画只执行loop次
	 */
	// 下面这两个函数比较特殊，一个参数为id，一个参数为loop
	public void setId(int id, int loop) {

		// Resets the frame and the loop count; loop -1 repeats forever, and loop n > 0 plays n
		// times.
		player.setAnimation(id);
		player.setFrame(0);
		currLoop = 0;
		// loop 0 plays once, as loop 1 does.
		this.loop = loop == 0 ? 1 : loop;
		isEnd = false;

		// Delay is re-evaluated on every setId: it is on only when the new id appears in delayId,
		// using the speed given to setDelayId. With delayId {2} and speed 3, setId(2) slows that
		// animation and setId(1) turns the delay off.
		if (delayId == null || delayId.length == 0) {
			return;
		}
		boolean has = false;
		for (int i = 0; i < delayId.length; i++) {
			if (id == delayId[i]) {
				has = true;
				break;
			}
		}
		setDelay(has, delaySpeed);

	}

	/**
	 * 保留运行中的帧数
	 * @param id
	 */
	public void keepId(int id) {
		player.setAnimation(id);
		// The frame index carries over modulo the new animation's frame count (frame 5 in a
		// 4-frame animation becomes 1), and loop -1 makes it repeat; isEnd is left unchanged.
		player.setFrameForKeep(player.getCurrentFrame() % player.getFrameCount());
		currLoop = 0;
		this.loop = -1;
	}

	/**
	 * 获得当前x速度
	 * @return 返回值为int型变量
	 */
	public int getVx() {
		return vx;
	}

	/**
	 * 获得当前y速度
	 * @return 返回值为int型变量
	 */
	public int getVy() {
		return vy;
	}

	/**
	 * 由于在定义角本的时候，如果把播放动作的关键点定义在角色的脚底，那么当动作切换的时候，都需要手动来记录位置
	 * 而getOffsetXY则帮助你取得当前角色的偏移值，返回int[2]，其中int[0]为x的偏移，int[1]为y的偏移。
	 * @param imageId 切图所在的集合编号
	 * @param clipImageId 图片在图片集合中的编号
	 * @return 返回值为int[2]数组，其中int[0]为x的偏移，int[1]为y的偏移。
	 */
	public int[] getOffsetXY(int imageId, int clipImageId) {
		int clip_index;
		int[] ret = new int[2];
		// Each frame owns a span of framePoolTable, given by a pair in frameTableIndex. The span
		// is read in groups of four: clip index, x offset, y offset, and a flag whose bits 3 to 7
		// select the image set.
		int i = player.data.frameTableIndex[player.framePoolPointer << 1];
		int iend = player.data.frameTableIndex[(player.framePoolPointer << 1) + 1];
		while (i < iend) {
			clip_index = player.data.framePoolTable[i++];
			// x偏移
			ret[0] = (player.data.framePoolTable[i++]);
			// y偏移
			ret[1] = (player.data.framePoolTable[i++]);
			byte flag = (byte) (player.data.framePoolTable[i++]);
			byte img_ind = (byte) ((flag & 0xf8) >> 3);
			int clip_ind = clip_index - (player.data.imageIndexTable[img_ind]);
			Image image = ((Image[])player.data.imageVector.elementAt(img_ind))[clip_ind];
			int imageHight = image.getHeight();
			// The y offset is moved down to the clip's bottom edge by adding its height. If no
			// clip matches, the last clip's offsets are returned, and {0, 0} for an empty frame.
			ret[1] = imageHight + ret[1];
			if (img_ind == imageId && clip_ind == clipImageId) {
				return ret;
			}
		}
		return ret;
	}

	/**
	 * 更换图片，这个函数一般用于角色换衣服，换换型，当然也可以估计安放在状态之中.
	 * @param imageId 切图所在的集合编号
	 * @param clipImageId 图片在图片集合中的编号
	 */
	public byte updateClipImage(int imageId, int clipImageId) {
		return player.updateClipImageWay((byte)imageId, clipImageId);
	}

	/**
	 * 获得序列中结束的动画
	 * @return 返回值为true 表示已经结束； 为false表示还未结束
	 */
	public boolean isLoopEndLastFrame() {
		// With loop -1 the loop test always holds, so only the last frame is checked; with loop 2,
		// at least one finished loop is also needed.
		if (currLoop >= (loop - 1) && getCurrentFrame() == getCountFrame() - 1) {
			return true;
		}
		return false;
	}

	/**
	 * 获得当前是否是第一帧
	 * @return 返回为ture表示到第一帧，false表示不是第一帧
	 */
	public boolean isFirstFrm() {
		if (player.delayCount > 1) {
			return false;
		}
		return true;
	}

	/**
	 * updateMotion() 更新动作
	 */
	public void updateMotion() {
		// With the delay on, the player advances only on every delaySpeed-th call (speed 3
		// advances on calls 3, 6, 9); delayIndex wraps at 1024 to stay bounded, and speeds of 0 or
		// 1 never slow it.
		if (isDelay && delaySpeed > 1) {
			delayIndex++;
			delayIndex = delayIndex % 1024;
			if (delayIndex % delaySpeed != 0) {
				return;
			}
		}
		player.update();
	}

	/**
	 * 精灵更新函数
	 * @param x :x的精灵的坐标
	 * @param y :h的精灵的坐标
	 */
	public void update(int x, int y) {
		// vx/vy report only movement passed to updateSpritePosition since this reset.
		vx = 0;
		vy = 0;
		// 动画的帧串数据参与动画更更新
		if (loop <= 0) {
			updateMotion();
			collied[0] = getCollied(0);
			collied[1] = getCollied(1);
			collied[2] = getCollied(2);
		} else if (currLoop < loop) {
			updateMotion();
			collied[0] = getCollied(0);
			collied[1] = getCollied(1);
			collied[2] = getCollied(2);
		}
		this.x = x;
		this.y = y;
		// With setId(id, 2), isEnd turns true after two loop ends have been counted.
		if (player.isCurrentFrameEnd == true) {
			currLoop++;
			if (loop > 0) {
				if (currLoop >= loop) {
					isEnd = true;
				}
			}
		}
	}

	public boolean isEnd() {
		return isEnd;
	}

	/**
	 * paint()   画出精灵
	 * @param g   Graphics导入的画笔,来画出当前精灵的当前序列帧
	 * @param srcx 需要画出的点的x坐标
	 * @param srcy 需要画出的点的y坐标
	 */
	public void draw(Graphics g, int srcx, int srcy) {
		player.drawFrame(g, srcx, srcy);
	}
	
	public void draw(Graphics g, Image img,int srcx, int srcy) {
		player.drawFrame(g, srcx, srcy);
	}
	public void endOfAnimation() {

	}

	public int getSpriteDrawX() {
		return x;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getSpriteDrawY() {
		return y;
	}

	public byte getSpriteOrientation() {
		return direction;
	}

	public void updateSpritePosition(int offsetX, int offsetY) {
		// Shifts the stored position and records the offset as the current speed, which update
		// resets to 0.
		x += offsetX;
		y += offsetY;
		vx = offsetX;
		vy = offsetY;

	}

	public int[] getCollied(int index) {
		int[] temp = player.getCollisionRect(index);
		//会变化
		if (isZoom && temp != null) {
			for (int i = 0; i < temp.length; i++) {
				temp[i] = temp[i] * scale1 / scale0;
			}
			return temp;
		}
		return temp;
	}

	// 获得偏移xy点
	public int[][] getOffXYFram() {
		return player.getOffXYFram();
	}

	/**
	 * 清除所有的
	 */
	public static void clearAll() {
		// i--, i++ keeps i at 0, so each pass takes the first element left after the previous
		// removal, and the loop stops when the vector is empty.
		for (int i = 0; i < vecImageBuff.size(); i--, i++) {
			//取得每一个缓存弧
			MotionImageArrData mia = (MotionImageArrData) vecImageBuff.elementAt(i);
			//清除每一个图片
			for (int j = 0; j < mia.img.length; j++) {
				mia.img[j] = null;
			}
			mia.img = null;
			vecImageBuff.removeElementAt(i);
		}
		// 清除帧串
		for (int i = 0; i < vecMotionData.size(); i--, i++) {
			MotionData motionData = (MotionData) vecMotionData.elementAt(i);
			// Each cached MSpriteData's image list is emptied before its entry is dropped.
			motionData.mspriteData.imageVector.removeAllElements();
			motionData.mspriteData.imageVector = null;
			vecMotionData.removeElement(motionData);
		}
	}
	
	/**
	 * 清除这个引擎
	 */
	public void clear(String key) {
		//如果参与最佳运算，则先清除缓存能
		if (isBest) {
			// In best mode the whole shared image buffer is emptied, not just this sprite's
			// images.
			for (int i = 0; i < vecImageBuff.size(); i--, i++) {
				//取得每一个缓存弧
				MotionImageArrData mia = (MotionImageArrData) vecImageBuff.elementAt(i);
				//清除每一个图片
				for (int j = 0; j < mia.img.length; j++) {
					mia.img[j] = null;
				}
				mia.img = null;
				vecImageBuff.removeElementAt(i);
			}
		}
		
		//清除帧串
		for (int i = 0; i < vecMotionData.size(); i ++) {
			MotionData motionData = (MotionData) vecMotionData.elementAt(i);
			// The cached MSpriteData is shared by every sprite created under this key, so their
			// imageVector is cleared too.
			if (motionData.key.equals(key)) {
				motionData.mspriteData.imageVector.removeAllElements();
				motionData.mspriteData.imageVector = null;
				vecMotionData.removeElement(motionData);
				break;
			}
		}
	}
	/**
	 * 删除和key相对应的
	 */
	public static void clear(String key, boolean flag) {
		//清除帧串
		for (int i = 0; i < vecMotionData.size(); i ++) {
			// Same removal as the instance clear(String), without touching the image buffer.
			MotionData motionData = (MotionData) vecMotionData.elementAt(i);
			if (motionData.key.equals(key)) {
				motionData.mspriteData.imageVector.removeAllElements();
				motionData.mspriteData.imageVector = null;
				vecMotionData.removeElement(motionData);
				break;
			}
		}
	}
	
	/**
	 * 清除这个引擎
	 */
	public void clear() {
		// Removes the cache entry stored under this sprite's name.
		clear(name);
	}
}
