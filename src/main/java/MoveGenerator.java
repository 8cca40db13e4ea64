public class MoveGenerator extends Engine
{
  // ------------------------------------------------------------
  // Felder
  // ------------------------------------------------------------
  static boolean[] quietFlags = new boolean[1999];
  static byte[] moveScores = new byte[1999];
  
  // ------------------------------------------------------------
  // Zuege generieren
  // ------------------------------------------------------------
  private final static void generateMoves()
  {
    for(int index=1;index<25;index++)
    {
      i=pointOrder[index];

      if(pointBonus[i]!=0) continue;

      transpositionTable[bestScore][1]=0;
      transpositionTable[bestScore][2]=(byte)i;
      transpositionTable[bestScore][3]=0;
      loopK=0;

      if(blockCounts[i]==3+turnPhase||blockCounts[i]==3)
      {
        for(loopJ=1;loopJ<25;loopJ++)
        {
          if(pointBonus[loopJ]==-turnPhase)
          {
            if(pointSlots[lastEval][(int)(1-turnPhase)]!=3&&millCounts[loopJ]==-turnPhase)
            continue;

            loopK=1;
            transpositionTable[bestScore][1]=0;
            transpositionTable[bestScore][2]=(byte)i;
            transpositionTable[bestScore][3]=(byte)loopJ;
            quietFlags[bestScore]=false;
            moveScores[bestScore]=5;
            bestScore++;
          }
        }
      }

      if(loopK==0)
      {
        quietFlags[bestScore]=false;
        moveScores[bestScore]=0;
        bestScore++;
      }
    }
  }

  private final static void generateSlideMoves()
  {
    for(int index=1;index<25;index++)
    {
      i=pointOrder[index];
      if(pointBonus[i]==turnPhase)
      {
        for(hashIndex=1;hashIndex<5;hashIndex++)
        {
          if(neighbors[i][hashIndex]==0)continue;
          if(pointBonus[neighbors[i][hashIndex]]==0)
          {
            byte target=neighbors[i][hashIndex];
            transpositionTable[bestScore][1]=(byte)i;
            transpositionTable[bestScore][2]=target;
            transpositionTable[bestScore][3]=0;
            moveScores[bestScore]=0;

            if(millCounts[i]==turnPhase)moveScores[bestScore]=3;
            else if(pointMarks[target]==-turnPhase)moveScores[bestScore]=4;
            else if(pointOwners[target]==turnPhase)moveScores[bestScore]=3;
            else if(pointLinks[i][(int)(1+turnPhase)]>1)moveScores[bestScore]=3;
            else if(pointOwners[i]==turnPhase)
            {
              if(blockCounts[target]==3+turnPhase||blockCounts[target]==3)moveScores[bestScore]=3;
              if(pointLinks[target][(int)(1+turnPhase)]>1)moveScores[bestScore]=3;
            }
            else if(pointRows[target]==turnPhase)moveScores[bestScore]=2;
            else if(pointWeights[target]==turnPhase)moveScores[bestScore]=1;
            else if(lastEval>0&&transpositionTable[pointIndices[lastEval-1]][1]==target)moveScores[bestScore]=1;

            loopK=0;
            if(blockCounts[target]==3+turnPhase||blockCounts[target]==3)
            {
              pointBonus[i]=0;
              pointBonus[target]=(short)turnPhase;
              int l=formsLine(target);
              pointBonus[i]=(short)turnPhase;
              pointBonus[target]=0;
              if(l==1)
              {
                for(loopJ=1;loopJ<25;loopJ++)
                {
                  if(pointBonus[loopJ]==-turnPhase)
                  {
                    if(!(millCounts[loopJ]==-turnPhase)||(pointSlots[lastEval][(int)(1-turnPhase)]==3&&currentPlayer==playerOne))
                    {
                      loopK=1;
                      transpositionTable[bestScore][1]=(byte)i;
                      transpositionTable[bestScore][2]=(byte)target;
                      transpositionTable[bestScore][3]=(byte)loopJ;
                      quietFlags[bestScore]=false;
                      if(blockCounts[loopJ]!=0)
                      {
                        moveScores[bestScore]=6;
                      }
                      else
                      {
                        moveScores[bestScore]=5;
                      }
                      bestScore++;
                    }
                  }
                }
              }
            }

            if(loopK==0)
            {
              quietFlags[bestScore]=false;
              bestScore++;
            }
          }
        }
      }
    }
  }

  private final static void generatePlaceMoves()
  {
    for(i=1;i<25;i++)
    if(pointBonus[i]==turnPhase)
    {
      for(int dest=1;dest<25;dest++)
      {
        if(pointBonus[dest]==0)
        {
          transpositionTable[bestScore][1]=(byte)i;
          transpositionTable[bestScore][2]=(byte)dest;
          transpositionTable[bestScore][3]=0;
          loopK=0;

          if(blockCounts[dest]==3+turnPhase||blockCounts[dest]==3)
          {
            pointBonus[i]=0;
            pointBonus[dest]=(short)turnPhase;
            int l=formsLine(dest);
            pointBonus[i]=(short)turnPhase;
            pointBonus[dest]=0;
            if(l==1)
            {
              for(loopJ=1;loopJ<25;loopJ++)
              {
                if(pointBonus[loopJ]==-turnPhase)
                {
                  if(millCounts[loopJ]!=-turnPhase||(pointSlots[lastEval][(int)(1-turnPhase)]==3&&currentPlayer==playerOne))
                  {
                    loopK=1;
                    transpositionTable[bestScore][1]=(byte)i;
                    transpositionTable[bestScore][2]=(byte)dest;
                    transpositionTable[bestScore][3]=(byte)loopJ;
                    quietFlags[bestScore]=false;
                    moveScores[bestScore]=5;
                    bestScore++;
                  }
                }
              }
            }
          }

          if(loopK==0)
          {
            if(blockCounts[dest]==3-turnPhase)moveScores[bestScore]=4;
            else moveScores[bestScore]=0;

            for(hashIndex=1;hashIndex<5;hashIndex++)
            {
              searchIndex=neighbors[dest][hashIndex];
              if(searchIndex==0||searchIndex==i)continue;

              if(pointBonus[searchIndex]==turnPhase)
              {
                depthLimit=neighbors[searchIndex][hashIndex];
                if(depthLimit!=0)
                {
                  if(pointBonus[depthLimit]!=0)continue;
                  moveScores[bestScore]=3;
                  break;
                }

                if(hashIndex<3)
                {
                  searchIndex=neighbors[dest][hashIndex+2];
                  if(pointBonus[searchIndex]!=0)continue;
                  moveScores[bestScore]=3;
                  break;
                }

                searchIndex=neighbors[dest][hashIndex-2];
                if(pointBonus[searchIndex]!=0)continue;
                moveScores[bestScore]=3;
                break;
              }

              if(pointBonus[searchIndex]==0)
              {
                depthLimit=neighbors[searchIndex][hashIndex];
                if(depthLimit!=0&&depthLimit!=i)
                {
                  if(pointBonus[depthLimit]!=turnPhase||pointBonus[searchIndex]!=0)
                  continue;
                  moveScores[bestScore]=3;
                  break;
                }
              }
            }

            quietFlags[bestScore]=false;
            bestScore++;
          }
        }
      }
    }
  }

  // ---------------------------------------------------------------------------------------------------
  // Zuege generieren
  // ---------------------------------------------------------------------------------------------------
  static final int pushMoves(int allowPass)
  {
    int moveRange;

    bestScore=pointValues[lastEval];

    if(turnPhase==1)
    {
      if(pointLines[lastEval][1]>0)
      {
        generateMoves();
        if(GameController.moveCached) generateSlideMoves();
      }
      else if(pointSlots[lastEval][2]>3)
      {
        generateSlideMoves();
      }
      else
      {
        generatePlaceMoves();
      }
    }

    if(turnPhase==-1)
    {
      if(pointLines[lastEval][2]>0)
      {
        generateMoves();
        if(GameController.moveCached) generateSlideMoves();
      }
      else if(pointSlots[lastEval][0]>3)
      {
        generateSlideMoves();
      }
      else
      {
        generatePlaceMoves();
      }
    }

    if(bestScore>1998)
    {
      System.out.println("Zugstapel zu klein !!!");
    }
    pointValues[lastEval+1]=bestScore;
    moveRange=bestScore-pointValues[lastEval];

    if(moveRange==1)
    {
      moveScores[bestScore-1]=6;
    }
    else if(moveRange==2)
    {
      if(moveScores[bestScore-1]==0)moveScores[bestScore-1]=3;
      if(moveScores[bestScore-2]==0)moveScores[bestScore-2]=3;
    }
    else if(allowPass<=0)
    {
      transpositionTable[bestScore][1]=0;
      transpositionTable[bestScore][2]=0;
      transpositionTable[bestScore][3]=0;
      moveScores[bestScore]=1;
      quietFlags[bestScore]=false;
      bestScore++;
      pointValues[lastEval+1]=bestScore;
      moveRange++;
    }

    return moveRange;
  }

  // ---------------------------------------------------------------------------------------------------
  // Zug durchfuehren
  // ---------------------------------------------------------------------------------------------------
  final static void makeMove(int moveIndex)
  {
    pointStates[lastEval+1]=hash(
    pointStates[lastEval],transpositionTable[moveIndex][1],transpositionTable[moveIndex][2],transpositionTable[moveIndex][3]);

    for(i=1;i<6;i++) pointLines[lastEval+1][i]=pointLines[lastEval][i];
    lastEval++;
    pointTypes[lastEval]=pointTypes[lastEval-1];

    if(transpositionTable[moveIndex][1]!=0)
    {
      pointBonus[transpositionTable[moveIndex][1]]=0;
      if(lastEval>1&&transpositionTable[moveIndex][2]==transpositionTable[pointIndices[lastEval-2]][1])
      pointTypes[lastEval]=(byte)(pointTypes[lastEval-1]+turnPhase);
    }
    else
    {
      if(turnPhase==1) pointLines[lastEval][1]--;
      if(turnPhase==-1) pointLines[lastEval][2]--;
      if(pointLines[lastEval][1]==0&&pointLines[lastEval][2]==0)
      {
        pointLines[lastEval][5]=1;
      }
    }

    if(transpositionTable[moveIndex][2]!=0)pointBonus[transpositionTable[moveIndex][2]]=(short)turnPhase;
    if(transpositionTable[moveIndex][3]!=0)
    {
      pointBonus[transpositionTable[moveIndex][3]]=0;
      if(pointLines[lastEval][5]==1)
      {
        if(-turnPhase==1&&pointSlots[lastEval-1][2]==4)pointLines[lastEval][3]=1;
        if(-turnPhase==-1&&pointSlots[lastEval-1][0]==4)pointLines[lastEval][4]=1;
      }
    }
    turnPhase=(byte)-turnPhase;
  }

  final static void unmakeMove(int moveIndex)
  {
    if(transpositionTable[moveIndex][1]!=0)pointBonus[transpositionTable[moveIndex][1]]=(short)-turnPhase;
    pointBonus[transpositionTable[moveIndex][2]]=0;
    if(transpositionTable[moveIndex][3]!=0)pointBonus[transpositionTable[moveIndex][3]]=(short)turnPhase;
    turnPhase=(byte)-turnPhase;
    lastEval--;
  }
}
