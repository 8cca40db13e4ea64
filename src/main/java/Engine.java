/*
 * Keeps the position hash keys and the cache tables used by the search. A random key per point and
 * colour, plus a side key, are XORed into a position key. computeHash builds that key from the
 * board, hash updates it for one move, and hashOf builds it from a BoardSet. loadBook fills
 * experienceTable from the experience files in symmetric variants. restoreBook and restoreSearch
 * copy whole tables into currentTable, which storePosition and getEntry use. initHashKeys must run
 * before any hashing or book loading.
 */
import java.util.Random;
import java.util.Vector;

public class Engine extends BoardEvaluator
{
  // ---------------------------------------------------------------------------------------------------
  // Hashstring - Hilfsfunktionen
  // ---------------------------------------------------------------------------------------------------
  static final int formsLine(int pos)
  {
    // Returns 1 if the stone on pos is part of three in a row of its colour. It counts either as
    // the middle stone, with neighbour k and its directionOrder partner both the same colour, or
    // as the end, with the next two points along direction k the same colour. An empty point
    // returns 0.
    byte colour=(byte)board[pos];
    if(colour==0) return 0;
    byte k,l,m;
    // Directions run 1..4; a neighbour value of 0 means there is no point that way.
    for(k=1;k<5;k++)
    {
      if(neighbors[pos][k]==0) continue;
      l=neighbors[pos][k];
      if(neighbors[pos][directionOrder[k]]!=0)
      {
        m=neighbors[pos][directionOrder[k]];
        if(board[l]==colour&&board[m]==colour) return 1;
      }
      if(board[l]!=colour||neighbors[l][k]==0) continue;
      m=neighbors[l][k];
      if(board[m]==colour) return 1;
    }
    return 0;
  }

  static final void initHashKeys()
  {
    Random random=new Random();
    for(int i=1;i<25;i++)
    {
      for(int j=0;j<3;j++)
      {
        // Column j is reached as colour+1, so colours -1 and 1 use columns 0 and 2; column 1 is
        // filled but never read, because empty points are skipped. The keys are new on each run,
        // so hash values differ between runs.
        squareKeys[i][j]=random.nextInt();
      }
    }
    sideKey=random.nextInt();
  }

  static final int computeHash()
  {
    int hashKey=0;
    for(int i=1;i<25;i++)
    {
      if(board[i]!=0)
      {
        hashKey^=squareKeys[i][board[i]+1];
      }
    }
    // The side key is added when side 1 is to move, so the same stones with the other side to move
    // get a different key.
    if(sideToMove==1)
    {
      hashKey^=sideKey;
    }
    return hashKey;
  }

  // ein brett set zu nem hashkey (ohne drehen! )
  static final int hashOf(BoardSet b)
  {
    int hashKey=0;
    for(int i=1;i<25;i++)
    {
      // White bits use column 2 and black bits column 0, the same columns computeHash uses for
      // colours 1 and -1, so both produce the same key for the same position. whiteBits[0] toggles
      // the side key.
      if(b.whiteBits[i]||b.blackBits[i])
      {
        if(b.whiteBits[i])hashKey^=squareKeys[i][2];
        else hashKey^=squareKeys[i][0];
      }
    }
    if(b.whiteBits[0])hashKey^=sideKey;
    return hashKey;
  }

  static final void loadBook()
  {
    int i,j;
    byte tra;

    // The active experience file is read first and the system file second; both pass through the
    // same loop below.
    Vector book=ExperienceStore.loadExperience(ExperienceStore.activeExpPath);
    Vector standard=ExperienceStore.loadExperience("system/eb.txt");

    System.out.println(book.size()+"/"+standard.size()+" lines loaded");

    // Cleared first so that after a variant change no entries from the previous file remain.
    experienceTable.clear();

    for(i=0;i<2;i++)
    {
      if(i==1)book=standard;
      for(j=0;j<book.size();j++)
      {
        Point curMove=(Point)book.elementAt(j);

        BoardSet normal=curMove.info;
        byte rNormal=curMove.row;
        byte cNormal=curMove.column;
        byte zNormal=curMove.ring;

        // Each pass stores the board, its rotation, the mirror of that rotation and the mirror of
        // the board. The row, column and ring points are remapped through the same order table as
        // the board. The board and its points are then transposed for the next pass, so each line
        // yields up to sixteen stores.
        for(tra=0;tra<4;tra++)
        {
          CacheEntry record1=new CacheEntry(curMove.offset,curMove.state,true,rNormal,cNormal,zNormal,hashOf(normal));
          experienceTable.store(hashOf(normal),record1);

          BoardSet rotBrd=ExperienceStore.rotateBoard(normal);
          byte rRot=ExperienceStore.rotateOrder[rNormal];
          byte rColRot=ExperienceStore.rotateOrder[cNormal];
          byte rZonRot=ExperienceStore.rotateOrder[zNormal];
          CacheEntry record2=new CacheEntry(curMove.offset,curMove.state,true,rRot,rColRot,rZonRot,hashOf(rotBrd));
          experienceTable.store(hashOf(rotBrd),record2);

          BoardSet invBrd=ExperienceStore.mirrorBoard(rotBrd);
          byte rInv=ExperienceStore.mirrorOrder[rRot];
          byte rColInv=ExperienceStore.mirrorOrder[rColRot];
          byte rZonInv=ExperienceStore.mirrorOrder[rZonRot];
          CacheEntry record3=new CacheEntry(curMove.offset,curMove.state,true,rInv,rColInv,rZonInv,hashOf(invBrd));
          experienceTable.store(hashOf(invBrd),record3);

          BoardSet invNormal=ExperienceStore.mirrorBoard(normal);
          byte rInv2=ExperienceStore.mirrorOrder[rNormal];
          byte rColInv2=ExperienceStore.mirrorOrder[cNormal];
          byte rZonInv2=ExperienceStore.mirrorOrder[zNormal];
          CacheEntry record4=new CacheEntry(curMove.offset,curMove.state,true,rInv2,rColInv2,rZonInv2,hashOf(invNormal));
          experienceTable.store(hashOf(invNormal),record4);

          normal=ExperienceStore.transposeBoard(normal);
          rNormal=ExperienceStore.transposeOrder[rNormal];
          cNormal=ExperienceStore.transposeOrder[cNormal];
          zNormal=ExperienceStore.transposeOrder[zNormal];
        }
      }
    }

    System.out.println(experienceTable.size() +" Positions remembered");
  }

  static final void restoreBook()
  {
    // Copies all 131072 slots, the table size this code works with, so the search begins from the
    // book entries.
    for(int i=0;i<131072;i++) currentTable.entries[i]=experienceTable.entries[i];
  }

  static final int hash(int hashKey,int source,int dest,int enemy)
  {
    // A source of 0 is a stone set from hand, so only the destination gets the mover's key. enemy
    // is the removed opponent stone and uses the opponent's column. For example, side -1 moving
    // 3→4 XORs squareKeys[3][0], squareKeys[4][0] and the side key.
    if(source!=0)
    {
      hashKey^=squareKeys[source][sideToMove+1];
    }
    hashKey^=squareKeys[dest][sideToMove+1];

    if(enemy!=0)
    {
      hashKey^=squareKeys[enemy][-sideToMove+1];
    }

    hashKey^=sideKey;

    return hashKey;
  }

  static final void storePosition(int key,CacheEntry record)
  {
    // Once the timeout sets breakUp nothing is stored, so a broken-off search leaves no results
    // behind. When mustRemove is set, only plies below lastMove are stored.
    if(ThinkingSolver.breakUp) return;
 	  if(!mustRemove)
    {
      currentTable.store(key,record);
    }
	  else
    {
      if(ply<lastMove)
      {
        currentTable.store(key,record);
      }
    }
  }

  static final void storeCurrentPosition()
  {
    int key=computeHash();
    CacheEntry record=new CacheEntry(0,25,true,0,0,0,key);
    // Kept in gamePositions, which restoreSearch copies into currentTable.
    gamePositions.store(key,record);
  }

  static final void restoreSearch()
  {
    for(int i=0;i<131072;i++) currentTable.entries[i]=gamePositions.entries[i];
  }

  // ---------------------------------------------------------------------------------------------------
  // Eintrag aus Cache holen
  // ---------------------------------------------------------------------------------------------------
  static final CacheEntry getEntry(int key)
  {
    return currentTable.get(key);
  }

  // ---------------------------------------------------------------------------------------------------
  // Regelvariante setzen
  // ---------------------------------------------------------------------------------------------------
  public final static void setRulesVariant(byte variant)
  {
    // The variant must be set before the file is selected, and the file before loadBook reads
    // activeExpPath.
    rulesVariant=variant;
    ExperienceStore.selectExperienceFile(rulesVariant);
    loadBook();
  }
}
