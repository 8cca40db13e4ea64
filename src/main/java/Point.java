/**
 *Field in the Board.
 */	public class Point{					//Field in the Board.
	public BoardSet info;				//Information about Board.
	short offset;						//Save Offset if field is a Place.
	byte state;							//Is Field a Place?
	byte row;							//Row of Field in Board.
	byte column;						//Column of Field in Board.	
	byte ring;							//Ring of Field in Board.

	/**
	 *Default constructor.
	 */
	public Point(){
        info=new BoardSet();
	}

	/**
	 *Constructor without board information.
	 *@param xc Row of Point.
	 *@param yc Column of Point.
	 *@param r Ring of Point.
	 */
	public	Point(byte xc,byte yc,byte r){
        // info stays null here, unlike the no-argument constructor, so points built this way must
        // not have info read.
        row=xc;
        column=yc;
        ring=r;
        state=0;
	}
		
	/**
	 *Constructor for Class Point.
	 *@param xc Row.
	 *@param yc Column.
	 *@param r Ring.
	 *@param i Surrounding Occupation State.
	 *@param o Offset of the field.
	 *@param s Indicates whether a Point is a Place.
	 */
	public	Point(byte xc,byte yc,byte r,BoardSet i,short o,byte s){
        // The BoardSet is kept by reference, so later changes to it show through this point.
        info=i;offset=o;state=s;row=xc;column=yc;ring=r;
	}
}
