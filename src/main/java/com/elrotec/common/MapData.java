/*
 * Loads a level from the resource /map/mapN.map as big-endian ints. The header gives width,
 * height, tile width, tile height and element count, followed by one x, y, type triple per
 * element. Each element is shifted by the board offsets and sorted by type into walls, boxes,
 * others or otherVector, and type 10 sets the hero start. The static index cursor drives every
 * read, and clear releases all elements.
 */
package com.elrotec.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class MapData {
	/**
	 * Static read cursor shared by every MapData and advanced by getInt. getData resets it, so
	 * two maps must never be parsed at the same time.
	 */
	public static int index = 0;
	public int width = 0;
	public int height = 0;
	public int tileWidth = 0;
	public int tileHeight = 0;
	/**
	 * Pixel offsets (40, 64) added to every file coordinate; BgElement also uses them as the
	 * board's top-left edge.
	 */
	public final static int offsetX = 20*2;
	public final static int offsetY = 32*2;
	public BgElement[] wallBgElements;
	public BgElement[] boxBgElements;
	public BgElement[] otherBgElements;
	public int x_hero = 0,y_hero = 0;
	public Vector otherVector = new Vector();
	
	public void getData(int index1){
		// index1 is zero-based: 0 loads /map/map1.map.
		String path = "/map/map" + (index1+1) + ".map";
		InputStream in = this.getClass().getResourceAsStream(path);
		// The cursor must be reset before the first getInt, or reads would continue from the
		// previous map's end.
		index = 0;
		try{
			// The whole resource is read, up to its end, whatever available() or one read call gives.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			for (int b; (b = in.read()) != -1;) {
				bytes.write(b);
			}
			byte[] array  = bytes.toByteArray();
			// Each read advances index by 4, so the header fills bytes 0 to 19 and element i's
			// type sits at byte 20 + 12*i + 8.
			width = getInt(array,index);
			height = getInt(array,index);
			tileWidth = getInt(array,index);
			tileHeight = getInt(array,index);
			int mapElementSize = getInt(array,index);
			Vector v1 = new Vector();
			Vector box = new Vector();
			Vector other = new Vector();
			for(int i = 0;i < mapElementSize;i++){
				int x =  getInt(array,index);
				int y =  getInt(array,index);
				int type = getInt(array,index);
				// Type 10 only records the hero position and creates no element.
				if(type == 10){
					x_hero = x + offsetX;
					y_hero = y + offsetY;
				}else if(type == 1){					
					// Each element keeps a reference to this map and reads its arrays later in
					// isCollion.
					v1.addElement(new BgElement(x + offsetX, y + offsetY,type,this));
				}else if(type == 2){	
					box.addElement(new BgElement(x + offsetX, y + offsetY,type,this));
				}else if(type == 5 || type == 6 || type == 8 || type == 9){
					other.addElement(new BgElement(x + offsetX, y + offsetY,type,this));
				}else if(type == 3 || type == 4 || type == 7){
					// otherVector is not reset here, so its entries build up across getData calls
					// until clear empties it.
					otherVector.addElement(new BgElement(x + offsetX, y + offsetY,type, this));
				}else
				{
					// Unknown types are logged and skipped.
					System.out.println("地图错误！！！！！！！！！！！type:"+type+" 当前关卡:"+(index1+1));
				}
			}
			
			wallBgElements = new BgElement[v1.size()];
			for(int i = 0;i < v1.size();i++){
				wallBgElements[i] = (BgElement)v1.elementAt(i);
			}
			
			boxBgElements = new BgElement[box.size()];
			for(int i = 0;i < box.size();i++){
				boxBgElements[i] = (BgElement)box.elementAt(i);
			}
			otherBgElements = new BgElement[other.size()];
			for(int i = 0;i < other.size();i++){
				otherBgElements[i] = (BgElement)other.elementAt(i);
			}
			v1.removeAllElements();box.removeAllElements();other.removeAllElements();
			v1 = null;box = null;other = null;
			
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			in = null;
		}
	}
	
	// reads one big-endian int at start and advances the shared read position
	public static int getInt(byte[] array,int start){
        int temp = 0;
        int returnNum = 0;
        int step = 1;
        try{
        	// With step 1 this runs exactly once, combining four bytes: 00 00 01 E0 gives 480.
        	for(int i = start;i < start+4*step;i+=step*4){
        		returnNum = ((array[i] & 0xff) << 24) | ((array[i+1] & 0xff) << 16) |((array[i+2] & 0xff) << 8) | (array[i+3]  & 0xff);
        		temp = returnNum;
        	}
        }catch(Exception e){
        	// Reading past the array end yields 0, but the cursor still advances by 4 below.
        	temp = 0;
        }
        // Advances the static cursor, not start, so callers pass index to keep the two in step.
        index+= step*4;
        return temp; 
	}
	
	public void clear(){
		if(wallBgElements != null){
			for(int i = 0;i<wallBgElements.length;i++){
				wallBgElements[i].clear();
				wallBgElements[i] = null;
			}
			wallBgElements = null;
		}
		if(boxBgElements != null){
			for(int i = 0;i<boxBgElements.length;i++){
				boxBgElements[i].clear();
				boxBgElements[i] = null;
			}
			boxBgElements = null;
		}
		if(otherBgElements != null){
			for(int i = 0;i<otherBgElements.length;i++){
				otherBgElements[i].clear();
				otherBgElements[i] = null;
			}
			otherBgElements = null;
		}
		if(otherVector != null){
			BgElement v;
			// i never increases: each removal shifts the rest down to slot 0 until the vector is
			// empty.
			for(int i = 0;i<otherVector.size();){
				v = (BgElement)otherVector.elementAt(i);
				v.clear();
				v = null;
				otherVector.removeElementAt(i);
			}
		}
	}
}
