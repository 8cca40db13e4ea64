/**
 * Stores a position as two 25-slot flag arrays, one per colour, with slot 0 holding a side flag
 * taken from the direction arguments; sameAs compares every slot of both arrays.
 */
public class BoardSet
{
  boolean [] whiteBits=new boolean[25];
  boolean [] blackBits=new boolean[25];

  public BoardSet()
  {
  }

  public BoardSet(short points[],short iPDirection,short iCDirection)
  {
    if(iPDirection==1) whiteBits[0]=true; else whiteBits[0]=false;
    if(iCDirection==0) blackBits[0]=true; else blackBits[0]=false;
    for(short i=1;i<25;i++)
    {
      if(points[i]!=0)
      {
        // Any nonzero point other than 1 is counted as black.
        if(points[i]==1)whiteBits[i]=true;
        else blackBits[i]=true;
      }
    }
  }

  public final boolean sameAs(BoardSet d)
  {
    for(short i=0;i<25;i++)
    {
      if(whiteBits[i]!=d.whiteBits[i]||blackBits[i]!=d.blackBits[i])return false;
    }
    return true;
  }
}
