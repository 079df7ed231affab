/*
 * Builds a split keyboard drawing in model units and returns each key's outline scaled to a pixel
 * size. The constructor places the central keys, tilted right-hand wing keys and their left-hand
 * mirror images across x=0, plus an optional block of untilted function keys. It then shifts every
 * point so the bounding box, with one unit of margin, starts at the origin. getScale gives the
 * largest scale that fits an area, and getSize and getKeyLayout multiply model coordinates by such
 * a scale. The per-key lookups are indexed by Key ordinal and return neutral defaults for keys
 * that were not placed.
 */
package nl.minobex.booster.tabs.keys;

import java.awt.Dimension;
import java.awt.Polygon;

import nl.minobex.booster.vhf.Key;

public class MinobexShapeModel implements BasicLayout.ShapeModel{

	/**
	 * Tilt angle in radians; wing keys are rotated by its negative and report it as their label
	 * angle.
	 */
	private static final double THETA = 0.2;
	/**
	 * Precomputed for rotate, which therefore always turns points by -THETA around the model
	 * origin.
	 */
	private static final double SIN= Math.sin(-THETA);
	private static final double COS= Math.cos(-THETA);
	/**
	 * Indexed by Key ordinal; an entry stays null when this model does not place that key, such as
	 * the function keys when they are disabled.
	 */
	private final KeyLayout[] keys=new KeyLayout[Key.values().length];
	/**
	 * Extent of the shifted layout in model units, margin included.
	 */
	private final double width,height;

	public MinobexShapeModel(boolean withFunctionKeys){
		//===First the central buttons (many will be mirrored)
		keys[Key.MIDDLE_8.ordinal()]= defineMiddleKey(-1,0,4,4,Finger.INDEX_FINGER,false,"'");
		keys[Key.MIDDLE_5.ordinal()]= defineMiddleKey(-1,5,4,4,Finger.INDEX_FINGER,false,"U");
		keys[Key.MIDDLE_2.ordinal()]= defineMiddleKey(-1,10,4,4,Finger.INDEX_FINGER,false,"A");
		keys[Key.MIDDLE_0.ordinal()]= defineMiddleKey(-4,15,4,4,Finger.THUMB,false,"Y");
		keys[Key.SHIFT.ordinal()]= defineMiddleKey(-4,20,4,4,Finger.THUMB,false,"SHIFT");


		// Wing keys are rotated about the model origin rather than their own centre, so keys
		// further from x=0 also move vertically.
		keys[Key.MIDDLE_9.ordinal()]= defineWingKey(4.0,0.0,4.0,4.0,Finger.INDEX_FINGER,false,"O");
		keys[Key.RIGHT_K.ordinal()]= defineWingKey(9.0,0.0,4.0,4.0,Finger.MIDDLE_FINGER,false,"K");
		keys[Key.RIGHT_P.ordinal()]= defineWingKey(14.0,0.0,4.0,4.0,Finger.RING_FINGER,false,"P");

		keys[Key.MIDDLE_6.ordinal()]= defineWingKey(4.0,5.0,4.0,4.0,Finger.INDEX_FINGER,true,"I");
		keys[Key.RIGHT_J.ordinal()]= defineWingKey(9.0,5.0,4.0,4.0,Finger.MIDDLE_FINGER,true,"J");
		keys[Key.RIGHT_T.ordinal()]= defineWingKey(14.0,5.0,4.0,4.0,Finger.RING_FINGER,true,"T");
		keys[Key.RIGHT_F.ordinal()]= defineWingKey(19.0,5.0,4.0,4.0,Finger.LITTLE_FINGER,false,"F");

		keys[Key.MIDDLE_3.ordinal()]= defineWingKey(4.0,10.0,4.0,4.0,Finger.INDEX_FINGER,false,"E");
		keys[Key.RIGHT_R.ordinal()]= defineWingKey(9.0,10.0,4.0,4.0,Finger.MIDDLE_FINGER,false,"R");
		keys[Key.RIGHT_C.ordinal()]= defineWingKey(14.0,10.0,4.0,4.0,Finger.RING_FINGER,false,"C");
		keys[Key.RIGHT_S.ordinal()]= defineWingKey(19.0,10.0,4.0,4.0,Finger.LITTLE_FINGER,true,"S");
		keys[Key.RIGHT_Z.ordinal()]= defineWingKey(24.0,5.0,4.0,9.0,Finger.LITTLE_FINGER,false,"Z");

		keys[Key.RIGHT_N.ordinal()]= defineWingKey(1.0,15.0,4.0,4.0,Finger.THUMB,true,"N");
		keys[Key.RIGHT_L.ordinal()]= defineWingKey(6.0,15.0,4.0,4.0,Finger.THUMB,false,"L");
		keys[Key.RIGHT_Q.ordinal()]= defineWingKey(1.0,20.0,4.0,4.0,Finger.THUMB,false,"`");

		keys[Key.NOSPACE.ordinal()]= defineWingKey(6.0,30.0,12.0,8.0,Finger.OTHER,false,"NO SPACE");

		//===Mirrored buttons
		keys[Key.MIDDLE_7.ordinal()]= mirror(keys[Key.MIDDLE_9.ordinal()],"I");
		// Each mirror copies the source's already rotated points, so the source entry must be
		// assigned first; labels are passed separately and need not match the source's.
		keys[Key.LEFT_K.ordinal()]= mirror(keys[Key.RIGHT_K.ordinal()],"K");
		keys[Key.LEFT_P.ordinal()]= mirror(keys[Key.RIGHT_P.ordinal()],"P");

		keys[Key.MIDDLE_4.ordinal()]= mirror(keys[Key.MIDDLE_6.ordinal()],"O");
		keys[Key.LEFT_J.ordinal()]= mirror(keys[Key.RIGHT_J.ordinal()],"J");
		keys[Key.LEFT_T.ordinal()]= mirror(keys[Key.RIGHT_T.ordinal()],"T");
		keys[Key.LEFT_F.ordinal()]= mirror(keys[Key.RIGHT_F.ordinal()],"F");

		keys[Key.MIDDLE_1.ordinal()]= mirror(keys[Key.MIDDLE_3.ordinal()],"E");
		keys[Key.LEFT_R.ordinal()]= mirror(keys[Key.RIGHT_R.ordinal()],"R");
		keys[Key.LEFT_C.ordinal()]= mirror(keys[Key.RIGHT_C.ordinal()],"C");
		keys[Key.LEFT_S.ordinal()]= mirror(keys[Key.RIGHT_S.ordinal()],"S");
		keys[Key.LEFT_Z.ordinal()]= mirror(keys[Key.RIGHT_Z.ordinal()],"Z");

		keys[Key.LEFT_N.ordinal()]= mirror(keys[Key.RIGHT_N.ordinal()],"N");
		keys[Key.LEFT_L.ordinal()]= mirror(keys[Key.RIGHT_L.ordinal()],"L");
		keys[Key.LEFT_Q.ordinal()]= mirror(keys[Key.RIGHT_Q.ordinal()],"´");

		keys[Key.CAPITAL.ordinal()]= mirror(keys[Key.NOSPACE.ordinal()],"CAPITAL");

		// Function keys are neither rotated nor mirrored and sit right of the wing keys, from x=40
		// to x=54.
		if(withFunctionKeys){
			keys[Key.FUN_DEL.ordinal()]= defineNumericKey(40.0,0.0,4.0,4.0,"Del");
			keys[Key.FUN_INS.ordinal()]= defineNumericKey(45.0,0.0,4.0,4.0,"Ins");
			keys[Key.FUN_ESC.ordinal()]= defineNumericKey(50.0,0.0,4.0,4.0,"Esc");

			keys[Key.FUN_HOME.ordinal()]= defineNumericKey(40.0,5.0,4.0,4.0,"Home");
			keys[Key.FUN_UP.ordinal()]= defineNumericKey(45.0,5.0,4.0,4.0,"\u2191");
			keys[Key.FUN_PGUP.ordinal()]= defineNumericKey(50.0,5.0,4.0,4.0,"PgUp");

			keys[Key.FUN_LEFT.ordinal()]= defineNumericKey(40.0,10.0,4.0,4.0,"\u2190");
			keys[Key.FUN_PRSC.ordinal()]= defineNumericKey(45.0,10.0,4.0,4.0,"PrSc");
			keys[Key.FUN_RIGHT.ordinal()]= defineNumericKey(50.0,10.0,4.0,4.0,"\u2192");

			keys[Key.FUN_END.ordinal()]= defineNumericKey(40.0,15.0,4.0,4.0,"End");
			keys[Key.FUN_DOWN.ordinal()]= defineNumericKey(45.0,15.0,4.0,4.0,"\u2193");
			keys[Key.FUN_PGDN.ordinal()]= defineNumericKey(50.0,15.0,4.0,4.0,"PgDn");

			keys[Key.FUN_NUMLOCK.ordinal()]= defineNumericKey(40.0,20.0,4.0,4.0,"NumL");
			keys[Key.FUN_START.ordinal()]= defineNumericKey(45.0,20.0,4.0,4.0,"Start");
			keys[Key.FUN_FUNCLOCK.ordinal()]= defineNumericKey(50.0,20.0,4.0,4.0,"FuncL");
		}

		//--Determining coordinates
		double minx= Integer.MAX_VALUE;
		double miny=Integer.MAX_VALUE;
		double maxx=Integer.MIN_VALUE;
		double maxy = Integer.MIN_VALUE;
		// Bounding box over every corner of every placed key; null slots are skipped.
		for (int k=0;k<keys.length;k++){
			KeyLayout key=keys[k];
			if(key==null)continue;
			for (int i=0;i<keys[k].nPoints;i++){
				double x=keys[k].xPoints[i];
				if(x<minx)minx=x;
				if(x>maxx)maxx=x;
			}
			for (int i=0;i<keys[k].nPoints;i++){
				double y=keys[k].yPoints[i];
				if(y<miny)miny=y;
				if(y>maxy)maxy=y;
			}
		}
		// One unit of margin on each side, so after the shift below the outermost corners land at
		// coordinate 1.
		minx-=1;
		miny-=1;
		maxx+=1;
		maxy+=1;
		// Shifts each key's arrays in place. No point is shifted twice because every KeyLayout
		// owns separate arrays, since the define methods and mirror each allocate new ones.
		for (int k=0;k<keys.length;k++){
			KeyLayout key=keys[k];
			if(key==null)continue;
			for (int i=0;i<key.nPoints;i++){
				key.xPoints[i]-=minx;
				key.yPoints[i]-=miny;
			}
		}
		// Turns the padded maxima into extents, e.g. corners spanning x from -30 to 54 give minx
		// -31, maxx 55 and a width of 86.
		maxx-=minx;
		maxy-=miny;
		width=maxx;
		height=maxy;
	}

	/**
	 * Takes the smaller ratio so the whole layout fits inside size, e.g. width 86, height 40 and a
	 * 430x300 area give 5.0 and 7.5, so 5.0 is returned.
	 */
	public double getScale(Dimension size){
		double scaleX=size.width/width;
		double scaleY=size.height/height;
		return Math.min(scaleX,scaleY);
	}
	/**
	 * Pixel size of the layout at this scale, each side rounded to the nearest integer.
	 */
	public Dimension getSize(double scale){
		return new Dimension(round(width*scale),round(height*scale));
	}

	/**
	 * key is a Key ordinal; an unplaced key yields null and an index outside the array throws. New
	 * int arrays are built on each call, so the Polygon never shares the model's points.
	 */
	public Polygon getKeyLayout(int key, double scale){
		if(keys[key]==null) return null;
		int[] x=new int[keys[key].nPoints];
		int[] y=new int[keys[key].nPoints];
		for (int i=0; i<keys[key].nPoints; i++){
			x[i]=round(keys[key].xPoints[i]*scale);
			y[i]=round(keys[key].yPoints[i]*scale);
		}
		return new Polygon(x,y,keys[key].nPoints);
	}
	public Finger getKeyFinger(int key){
		return keys[key]==null? Finger.OTHER : keys[key].finger;
	}
	public boolean isKeyDefault(int key){
		return keys[key]==null? false : keys[key].defaultKey;
	}
	public String getPrint(int key){
		return keys[key]==null? "" : keys[key].print;
	}
	public double getPrintAngle(int key){
		return keys[key]==null? 0.0 : keys[key].printAngle;
	}

	/**
	 * Math.round rounds halves up, so 2.5 becomes 3 and -2.5 becomes -2.
	 */
	private int round(double value) { return (int) Math.round(value); }

	/**
	 * Places a key centred on x=0 with a level label. For (-1,0,4,4) the right corners (3,0) and
	 * (3,4) rotate to about (2.94,-0.60) and (3.74,3.32). The left corners then become
	 * (-3.74,3.32) and (-2.94,-0.60), so x only fixes the right edge.
	 */
	private KeyLayout defineMiddleKey(double x, double y, double width, double height, Finger finger, boolean defaultKey, String print){
		double[] xx=new double[]{x+width, x+width, x, x};
		double[] yy=new double[]{y, y+height, y+height, y};
		rotate(xx,yy);
		// The left corners mirror the rotated right corners, keeping the key symmetric around x=0
		xx[2]=-xx[1];
		yy[2]=yy[1];
		xx[3]=-xx[0];
		yy[3]=yy[0];
		return new KeyLayout(xx,yy,4,finger,defaultKey,print,0.0);
	}
	/**
	 * Corners are ordered right-top, right-bottom, left-bottom, left-top before rotation, and
	 * mirror and getKeyLayout keep that order.
	 */
	private KeyLayout defineWingKey(double x, double y, double width, double height, Finger finger, boolean defaultKey, String print){
		double[] xx=new double[]{x+width, x+width, x, x};
		double[] yy=new double[]{y, y+height, y+height, y};
		rotate(xx,yy);
		return new KeyLayout(xx,yy,4,finger,defaultKey,print,THETA);
	}
	/**
	 * Kept axis-aligned with a level label and no finger assignment.
	 */
	private KeyLayout defineNumericKey(double x, double y, double width, double height, String print){
		return new KeyLayout(new double[]{x+width, x+width, x, x},new double[]{y, y+height, y+height, y},4,Finger.OTHER,false,print,0.0);
	}
	/**
	 * Standard 2D rotation using the precomputed sine and cosine, applied in place to exactly four
	 * corners.
	 */
	private void rotate(double[] x, double[] y){
		for (int i=0;i<4;i++){
			double xx=x[i]*COS-y[i]*SIN;
			double yy=x[i]*SIN+y[i]*COS;
			x[i]=xx;
			y[i]=yy;
		}
	}

	/**
	 * Reflects across x=0 into fresh arrays and negates the label angle so the text tilts the
	 * other way; finger and default flag are carried over.
	 */
	private KeyLayout mirror(KeyLayout key, String print){
		double[] x=new double[key.nPoints];
		for (int i=0;i<x.length;i++) x[i]=-key.xPoints[i];
		double[] y=new double[key.nPoints];
		for (int i=0;i<y.length;i++) y[i]=key.yPoints[i];
		return new KeyLayout(x,y,key.nPoints,key.finger,key.defaultKey,print,-key.printAngle);
	}


	/**
	 * Final references to a key's corner coordinates in model units plus its display data; the
	 * constructor's shift still changes the array contents in place.
	 */
	private static class KeyLayout {
		public final double[] xPoints,yPoints;
		public final int nPoints;
		public final Finger finger;
		public final boolean defaultKey;
		public final String print;
		public final double printAngle;

		public KeyLayout(double[] xPoints, double[] yPoints, int nPoints, Finger finger, boolean defaultKey, String print, double printAngle) {
			this.xPoints=xPoints;
			this.yPoints=yPoints;
			this.nPoints=nPoints;
			this.finger=finger;
			this.defaultKey=defaultKey;
			this.print=print;
			this.printAngle=printAngle;
		}
	}

}
