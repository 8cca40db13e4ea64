/**
 * Fills the shared move stack for the current ply and plays or takes back moves on the board.
 * pushMoves picks a generator by side and phase. generateMoves sets stones from hand while the
 * side's plyState count is above zero. generateSlideMoves steps stones to neighbours while the
 * side has more than three stones. generatePlaceMoves moves a stone to any empty point otherwise.
 * Each moveList entry holds source, destination and removed stone, and moveScores holds its
 * priority. bestScore is the stack top, and moveListStart marks each ply's slice. makeMove and
 * unmakeMove must be paired in reverse order.
 */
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
    // Points are visited in pointOrder, so moves appear on the stack in that order.
    for(int index=1;index<25;index++)
    {
      i=pointOrder[index];

      if(board[i]!=0) continue;

      // Template entry: source 0 marks a stone from hand, and 0 in slot 3 means no removal.
      moveList[bestScore][1]=0;
      moveList[bestScore][2]=(byte)i;
      moveList[bestScore][3]=0;
      loopK=0;

      // Removal moves are built only when pinMarks marks the point as closing a line for the mover
      // (3+side or 3). Each removable opponent stone becomes its own entry with score 5. Index
      // 1-sideToMove is the opponent's stone count, and opponent stones in a mill are skipped
      // unless that count is exactly three.
      if(pinMarks[i]==3+sideToMove||pinMarks[i]==3)
      {
        for(loopJ=1;loopJ<25;loopJ++)
        {
          if(board[loopJ]==-sideToMove)
          {
            if(stoneCounts[ply][(int)(1-sideToMove)]!=3&&millMarks[loopJ]==-sideToMove)
            continue;

            loopK=1;
            moveList[bestScore][1]=0;
            moveList[bestScore][2]=(byte)i;
            moveList[bestScore][3]=(byte)loopJ;
            quietFlags[bestScore]=false;
            moveScores[bestScore]=5;
            bestScore++;
          }
        }
      }

      // If no stone could be removed, even when a line forms, the template is kept as a plain move
      // with score 0.
      if(loopK==0)
      {
        quietFlags[bestScore]=false;
        moveScores[bestScore]=0;
        bestScore++;
      }
    }
  }

  /**
   * Steps each of the mover's stones to every empty neighbour in directions 1..4.
   */
  private final static void generateSlideMoves()
  {
    for(int index=1;index<25;index++)
    {
      i=pointOrder[index];
      if(board[i]==sideToMove)
      {
        for(hashIndex=1;hashIndex<5;hashIndex++)
        {
          if(neighbors[i][hashIndex]==0)continue;
          if(board[neighbors[i][hashIndex]]==0)
          {
            byte target=neighbors[i][hashIndex];
            moveList[bestScore][1]=(byte)i;
            moveList[bestScore][2]=target;
            moveList[bestScore][3]=0;
            moveScores[bestScore]=0;

            // The first matching test sets the score. Leaving one of the mover's mills scores 3,
            // and reaching a point in the opponent's threatStones scores 4. A target equal to the
            // source of the previous ply's move scores 1. When threatMarks holds the mover on the
            // source, only the two inner tests apply, and the score may stay 0.
            if(millMarks[i]==sideToMove)moveScores[bestScore]=3;
            else if(threatStones[target]==-sideToMove)moveScores[bestScore]=4;
            else if(threatMarks[target]==sideToMove)moveScores[bestScore]=3;
            else if(neighborCounts[i][(int)(1+sideToMove)]>1)moveScores[bestScore]=3;
            else if(threatMarks[i]==sideToMove)
            {
              if(pinMarks[target]==3+sideToMove||pinMarks[target]==3)moveScores[bestScore]=3;
              if(neighborCounts[target][(int)(1+sideToMove)]>1)moveScores[bestScore]=3;
            }
            else if(closedMarks[target]==sideToMove)moveScores[bestScore]=2;
            else if(narrowMarks[target]==sideToMove)moveScores[bestScore]=1;
            else if(ply>0&&moveList[currentMove[ply-1]][1]==target)moveScores[bestScore]=1;

            loopK=0;
            if(pinMarks[target]==3+sideToMove||pinMarks[target]==3)
            {
              // The step is played on the board only for the formsLine test and undone at once, so
              // board is unchanged afterwards.
              board[i]=0;
              board[target]=(short)sideToMove;
              int l=formsLine(target);
              board[i]=(short)sideToMove;
              board[target]=0;
              if(l==1)
              {
                for(loopJ=1;loopJ<25;loopJ++)
                {
                  if(board[loopJ]==-sideToMove)
                  {
                    // Mill stones may be taken only when the opponent has three stones and
                    // worldVariant rules apply; otherwise only stones outside mills. A target with
                    // a pinMarks entry scores 6, any other 5.
                    if(!(millMarks[loopJ]==-sideToMove)||(stoneCounts[ply][(int)(1-sideToMove)]==3&&rulesVariant==worldVariant))
                    {
                      loopK=1;
                      moveList[bestScore][1]=(byte)i;
                      moveList[bestScore][2]=(byte)target;
                      moveList[bestScore][3]=(byte)loopJ;
                      quietFlags[bestScore]=false;
                      if(pinMarks[loopJ]!=0)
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

            // Without removals the entry keeps the score set above and counts as a single move.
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
    // Every stone of the mover is paired with every empty point on the board.
    for(i=1;i<25;i++)
    if(board[i]==sideToMove)
    {
      for(int dest=1;dest<25;dest++)
      {
        if(board[dest]==0)
        {
          moveList[bestScore][1]=(byte)i;
          moveList[bestScore][2]=(byte)dest;
          moveList[bestScore][3]=0;
          loopK=0;

          if(pinMarks[dest]==3+sideToMove||pinMarks[dest]==3)
          {
            board[i]=0;
            board[dest]=(short)sideToMove;
            int l=formsLine(dest);
            board[i]=(short)sideToMove;
            board[dest]=0;
            if(l==1)
            {
              for(loopJ=1;loopJ<25;loopJ++)
              {
                if(board[loopJ]==-sideToMove)
                {
                  if(millMarks[loopJ]!=-sideToMove||(stoneCounts[ply][(int)(1-sideToMove)]==3&&rulesVariant==worldVariant))
                  {
                    loopK=1;
                    moveList[bestScore][1]=(byte)i;
                    moveList[bestScore][2]=(byte)dest;
                    moveList[bestScore][3]=(byte)loopJ;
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
            // 3-sideToMove is the opponent's line-closing mark (3+opponent), so taking that point
            // from the opponent scores 4.
            if(pinMarks[dest]==3-sideToMove)moveScores[bestScore]=4;
            else moveScores[bestScore]=0;

            // Scores 3 if dest joins an own stone and the third point of that line is free. That
            // point lies beyond the stone, or across dest in direction k+2 for k 1..2 and k-2 for
            // k 3..4. An empty neighbour followed by an own stone also scores 3. The moving
            // stone's own point i is ignored, since it will be empty, and the first hit ends the
            // search.
            for(hashIndex=1;hashIndex<5;hashIndex++)
            {
              searchIndex=neighbors[dest][hashIndex];
              if(searchIndex==0||searchIndex==i)continue;

              if(board[searchIndex]==sideToMove)
              {
                depthLimit=neighbors[searchIndex][hashIndex];
                if(depthLimit!=0)
                {
                  if(board[depthLimit]!=0)continue;
                  moveScores[bestScore]=3;
                  break;
                }

                if(hashIndex<3)
                {
                  searchIndex=neighbors[dest][hashIndex+2];
                  if(board[searchIndex]!=0)continue;
                  moveScores[bestScore]=3;
                  break;
                }

                searchIndex=neighbors[dest][hashIndex-2];
                if(board[searchIndex]!=0)continue;
                moveScores[bestScore]=3;
                break;
              }

              if(board[searchIndex]==0)
              {
                depthLimit=neighbors[searchIndex][hashIndex];
                if(depthLimit!=0&&depthLimit!=i)
                {
                  if(board[depthLimit]!=sideToMove||board[searchIndex]!=0)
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

    // New moves are pushed starting at this ply's slice start.
    bestScore=moveListStart[ply];

    if(sideToMove==1)
    {
      // plyState slot 1 (side 1) and slot 2 (side -1) count the stones still to set, as makeMove
      // lowers them. Under laskerRules, steps are added to the moves from hand.
      if(plyState[ply][1]>0)
      {
        generateMoves();
        if(GameController.laskerRules) generateSlideMoves();
      }
      else if(stoneCounts[ply][2]>3)
      {
        generateSlideMoves();
      }
      else
      {
        generatePlaceMoves();
      }
    }

    if(sideToMove==-1)
    {
      if(plyState[ply][2]>0)
      {
        generateMoves();
        if(GameController.laskerRules) generateSlideMoves();
      }
      else if(stoneCounts[ply][0]>3)
      {
        generateSlideMoves();
      }
      else
      {
        generatePlaceMoves();
      }
    }

    // Only a message is printed; the arrays are not enlarged.
    if(bestScore>1998)
    {
      System.out.println("Zugstapel zu klein !!!");
    }
    moveListStart[ply+1]=bestScore;
    moveRange=bestScore-moveListStart[ply];

    // A single move gets the top score 6, and with two moves any zero score is raised to 3. Any
    // other count, zero included, gets an all-zero pass entry scored 1 when allowPass<=0. For
    // example, no moves with allowPass 0 returns 1.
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
      moveList[bestScore][1]=0;
      moveList[bestScore][2]=0;
      moveList[bestScore][3]=0;
      moveScores[bestScore]=1;
      quietFlags[bestScore]=false;
      bestScore++;
      moveListStart[ply+1]=bestScore;
      moveRange++;
    }

    return moveRange;
  }

  // ---------------------------------------------------------------------------------------------------
  // Zug durchfuehren
  // ---------------------------------------------------------------------------------------------------
  final static void makeMove(int moveIndex)
  {
    // The key is derived from the parent's before ply advances, using the mover's side, so
    // hashHistory[ply] afterwards matches the new position.
    hashHistory[ply+1]=hash(
    hashHistory[ply],moveList[moveIndex][1],moveList[moveIndex][2],moveList[moveIndex][3]);

    // plyState slots 1..5 are carried forward, so undoing only needs ply--.
    for(i=1;i<6;i++) plyState[ply+1][i]=plyState[ply][i];
    ply++;
    pointTypes[ply]=pointTypes[ply-1];

    if(moveList[moveIndex][1]!=0)
    {
      board[moveList[moveIndex][1]]=0;
      // When a stone returns to where the mover's move two plies back came from, pointTypes shifts
      // by sideToMove and so counts back-and-forth play.
      if(ply>1&&moveList[moveIndex][2]==moveList[currentMove[ply-2]][1])
      pointTypes[ply]=(byte)(pointTypes[ply-1]+sideToMove);
    }
    else
    {
      // A stone from hand lowers the mover's count; when both counts reach 0, slot 5 marks the end
      // of setting.
      if(sideToMove==1) plyState[ply][1]--;
      if(sideToMove==-1) plyState[ply][2]--;
      if(plyState[ply][1]==0&&plyState[ply][2]==0)
      {
        plyState[ply][5]=1;
      }
    }

    if(moveList[moveIndex][2]!=0)board[moveList[moveIndex][2]]=(short)sideToMove;
    if(moveList[moveIndex][3]!=0)
    {
      board[moveList[moveIndex][3]]=0;
      // After setting, a capture that brings the opponent from four stones down to three flags
      // that side: slot 3 for side 1, slot 4 for side -1.
      if(plyState[ply][5]==1)
      {
        if(-sideToMove==1&&stoneCounts[ply-1][2]==4)plyState[ply][3]=1;
        if(-sideToMove==-1&&stoneCounts[ply-1][0]==4)plyState[ply][4]=1;
      }
    }
    // The side flips last, so every update above still sees the mover.
    sideToMove=(byte)-sideToMove;
  }

  final static void unmakeMove(int moveIndex)
  {
    // By now sideToMove is already the opponent: -sideToMove gets its stone back on the source,
    // and sideToMove gets back the removed stone. Only board, side and ply are restored; entries
    // above ply are overwritten by the next makeMove.
    if(moveList[moveIndex][1]!=0)board[moveList[moveIndex][1]]=(short)-sideToMove;
    board[moveList[moveIndex][2]]=0;
    if(moveList[moveIndex][3]!=0)board[moveList[moveIndex][3]]=(short)sideToMove;
    sideToMove=(byte)-sideToMove;
    ply--;
  }
}
