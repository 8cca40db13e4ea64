/**
 * Scores the position in the shared board array as a short that favours white when positive, and
 * records per-field marks as side effects. In board, fields 1 to 24 hold +1 for white, -1 for
 * black and 0 for empty. evaluate picks one of three scorers from flags in plyState[ply]. Each
 * scorer walks every field and its four directions, reading neighbors[field][1..4] as adjacent
 * fields (0 meaning none) and neighbors[field][0] as a placement weight, and adds material,
 * mobility, mill and placement terms into shared static fields. evaluateWithThreats sets the
 * three-stone flags that later route calls at that ply to evaluateEndgame. Decisive results return
 * values near ±999, adjusted by ply so that a lower ply gives a larger magnitude.
 */
public class BoardEvaluator extends MorrisGame {

    /**
     * Set to true by evaluateEndgame when it returns one of its mill-tally scores; this class only
     * ever sets it to true.
     */
    public static boolean threatFound;

    /**
     * Returns the magnitude of value; used on the book count in evaluateWithThreats and on the
     * mill tally threat2 in evaluateEndgame.
     */
    public final static int abs2(int value) {
        if (value < 0) return -value;
        else
            return value;
    }

    /**
     * Flags are tested in order: flags 3 and 4 together (set by evaluateWithThreats when white or
     * black has exactly three stones) win over flag 5, so a position marked three against three
     * goes to evaluateEndgame even when flag 5 is set.
     */
    public final static short evaluate(boolean toPrint) {

        if (plyState[ply][3] == 1 && plyState[ply][4] == 1)
            return evaluateEndgame(toPrint);
        else if (plyState[ply][5] == 1)
            return evaluateWithThreats(toPrint);
        else
            return evaluateStandard(toPrint);
    }

    /**
     * Plain positional scorer: one pass over the 24 fields gathers stone counts, moves, open-mill
     * and mill marks, then combines them with fixed weights; the optional printout comes before
     * the random term, so the printed total excludes it.
     */
    public final static short evaluateStandard(boolean toPrint) {

        short[] flags = new short[25];
        short freeFieldsScore = 0;
        short useFreeFieldsScore = 0;
        // wFlug and sFlug count stones of each colour with at least one empty neighbour, unlike
        // whiteMoves and blackMoves, which count every stone-to-empty-neighbour pair.
        short wFlug = 0;
        short sFlug = 0;
        int movable;

        // These totals are shared static fields, so they must be zeroed before the scan adds into
        // them.
        score = 0;
        positionScore = 0;
        materialScore = 0;
        mobilityScore = 0;
        millScore = 0;

        whiteStones = 0; // wSteine
        blackStones = 0; // sSteine
        whiteMoves = 0; // verfügbar nach Verschiebung
        blackMoves = 0;

        field = 1;

        // Clears the per-field marks for fields 1 to 24 because the scan below only sets entries
        // conditionally; marks left from an earlier evaluation would otherwise survive. Index 0 is
        // not touched.
        while (field < 25) {
            millMarks[field] = 0;
            pinMarks[field] = 0;
            flags[field] = 0;
            neighborCounts[field][0] = 0;
            neighborCounts[field][1] = 0;
            neighborCounts[field][2] = 0;
            narrowMarks[field] = 0;
            threatMarks[field] = 0;
            field++;
        }

        // Bewertung der Gesamtstellung
        field = 1;
        while (field < 25) {

            // Empty fields get no neighbour work here, since the direction loop requires stone !=
            // 0.
            stone = (byte) board[field];
            switch (stone) {

                case -1:
                    blackStones++;
                    break;

                case 1:
                    whiteStones++;
                    break;
            }

            movable = 0;

            // Directions run 1 to 4; column 0 of neighbors is the field's placement weight, not a
            // neighbour.
            direction = 1;
            while (direction < 5) {

                neighbor = neighbors[field][direction];

                if (neighbor != 0 && stone != 0) {

                    // Column 1 + board[neighbor] maps a black neighbour to 0, an empty one to 1
                    // and a white one to 2. In this scorer only occupied fields get counts.
                    neighborCounts[field][1 + board[neighbor]]++;

                    // *** Mühlen + PinZugFelder suchen **** //

                    if (board[neighbor] == 0) {

                        movable = 1;

                        switch (stone) {
                            case -1:
                                blackMoves++;
                                break;
                            case 1:
                                whiteMoves++;
                                break;
                        }

                        // Stone, empty field, same-coloured stone in one line: an open mill whose
                        // gap is the middle field.
                        if (board[neighbors[neighbor][direction]] == stone) {

                            // Pin marks encode 3 + colour, so white marks 4 and black marks 2. The
                            // empty field turns into 3 when both colours claim it: for a white
                            // stone, a field already holding black's 2 equals 3 - 1 and becomes 3.
                            pinMarks[field] = (byte) (3 + stone);
                            pinMarks[neighbors[neighbor][direction]] = (byte) (3 + stone);
                            if (pinMarks[neighbor] == 0) pinMarks[neighbor] = (byte) (3 + stone);
                            if (pinMarks[neighbor] == 3 - stone) pinMarks[neighbor] = 3;
                        }
                    }

                    // A same-coloured neighbour counts as crowding, and the field beyond the pair
                    // is then checked for an open end or a completed mill.
                    if (board[neighbor] == stone) {

                        // Subtracting crowdingWeight times the colour lowers the score for white
                        // crowding and raises it for black crowding.
                        freeFieldsScore -= crowdingWeight * stone;

                        if (neighbors[neighbor][direction] != 0) {

                            // Two same-coloured stones followed by an empty field: an open mill
                            // whose gap is at the end.
                            if ((board[neighbors[neighbor][direction]] == 0)) {

                                pinMarks[field] = (byte) (3 + stone);
                                pinMarks[neighbor] = (byte) (3 + stone);
                                if (pinMarks[neighbors[neighbor][direction]] == 0) pinMarks[neighbors[neighbor][direction]] = (byte) (3 + stone);
                                if (pinMarks[neighbors[neighbor][direction]] == 3 - stone) pinMarks[neighbors[neighbor][direction]] = 3;
                            }

                            // Three in a line: all three fields get the colour in millMarks.
                            if (board[neighbors[neighbor][direction]] == stone) {

                                millMarks[field] = stone;
                                millMarks[neighbor] = stone;
                                millMarks[neighbors[neighbor][direction]] = stone;

                                // The bonus depends on placement weights: a middle stone weighing
                                // middleFieldValue earns crossMillBonus when the scanning end
                                // field weighs sideFieldValue and middleMillBonus otherwise; any
                                // other middle weight earns plainMillBonus.
                                if (neighbors[neighbor][0] == middleFieldValue) {
                                    if (neighbors[field][0] == sideFieldValue) {
                                        millScore += crossMillBonus * stone;
                                    } else
                                        millScore += middleMillBonus * stone;
                                } else
                                    millScore += plainMillBonus * stone;

                            }
                        }
                    }
                }
                direction++;
            }

            // movable was set by any empty neighbour, so each stone adds at most one to wFlug or
            // sFlug.
            if (movable == 1) {

                switch (stone) {

                    case -1:
                        sFlug++;
                        break;

                    case 1:
                        wFlug++;
                        break;

                }

            }

            // Placement term: colour times the field's weight, zero for empty fields.
            positionScore += board[field] * neighbors[field][0];
            field++;

        }

        // Same colour-plus-one indexing as neighborCounts: slot 0 black, slot 2 white.
        stoneCounts[ply][0] = blackStones;
        stoneCounts[ply][2] = whiteStones;

        // Difference in stones that can move at all, weighted by mobileStoneWeight.
        useFreeFieldsScore = (short) ((wFlug - sFlug) * mobileStoneWeight);

        // Material is twice stoneWeight per stone of difference, tripled when
        // GameController.tripleMaterial is set; e.g. 9 white against 7 black gives 4 times
        // stoneWeight, or 12 times when tripled.
        materialScore = (short) ((short) (whiteStones - blackStones) * stoneWeight * 2);

        if (GameController.tripleMaterial) {

            materialScore *= 3;
        }

        // The lead bonus depends on the side to move. With white to move, a lead of two or more
        // for either side earns it. With black to move, any black lead costs the bonus but white
        // needs a lead of three or more; e.g. black to move with 9 white and 7 black gets no
        // bonus.
        if (sideToMove == 1) {

            if (blackStones - whiteStones > 1) materialScore -= materialLeadBonus;
            if (whiteStones - blackStones > 1) materialScore += materialLeadBonus;

        } else {

            if (blackStones - whiteStones > 0) materialScore -= materialLeadBonus;
            if (whiteStones - blackStones > 2) materialScore += materialLeadBonus;
        }

        // Move difference weighted by blockedWeight; the crowding sum is then folded into the same
        // term, which is what gets printed as mobility.
        mobilityScore = (short) ((whiteMoves - blackMoves) * blockedWeight);

        mobilityScore += freeFieldsScore;

        score += positionScore + materialScore + mobilityScore + useFreeFieldsScore + millScore;

        // Fixed adjustment applied only when black is to move.
        if (sideToMove == -1) score -= blackSideOffset;

        if (toPrint) {

            System.out.println();
            System.out.print(" Mobilität: ");
            System.out.print(mobilityScore);
            System.out.print("   wSteine beweglich: ");
            System.out.print(wFlug);
            System.out.print("   sSteine beweglich: ");
            System.out.println(sFlug);
            System.out.print(" Felderbelegung: ");
            System.out.print(positionScore);
            System.out.print("   Gesamtwertung Beweglichkeit: ");
            System.out.print(useFreeFieldsScore);
            System.out.print("   Mühlen: ");
            System.out.print(millScore);
            System.out.print("   Gesamt: ");
            System.out.println(score);
        }

        // Adds a random fraction of randomizer, truncated toward zero, so equal positions are not
        // always scored alike.
        score += (short) (Math.random() * randomizer);

        return score;

    }

    /**
     * Threat-aware scorer. A first pass mirrors evaluateStandard and also weighs stones that could
     * close an open mill. A second pass reads the first pass's marks and neighbour counts to flag
     * double threats, pin moves and mills with free or contested exits. Material, book,
     * stone-count and endgame rules then adjust or replace the total.
     */
    public final static short evaluateWithThreats(boolean toPrint) {

        short threat = 0;
        short freeFieldsScore = 0;
        short useFreeFieldsScore = 0;
        short wFlug = 0;
        short sFlug = 0;
        int movable;
        int hasThreat;
        short target;
        byte adjacent;

        score = 0;
        positionScore = 0;
        materialScore = 0;
        mobilityScore = 0;
        millScore = 0;

        threat = 0;

        whiteStones = 0; // wSteine
        blackStones = 0; // sSteine
        whiteMoves = 0; // verfügbar nach Verschiebung
        blackMoves = 0;

        field = 1;
        while (field < 25) {
            millMarks[field] = 0;
            pinMarks[field] = 0;
            neighborCounts[field][0] = 0;
            neighborCounts[field][1] = 0;
            neighborCounts[field][2] = 0;
            // Besides the arrays evaluateStandard clears, threatStones and closedMarks are reset
            // here because this scorer writes them.
            threatStones[field] = 0;
            threatMarks[field] = 0;
            closedMarks[field] = 0;
            narrowMarks[field] = 0;

            field++;
        }

        // Bewertung der Gesamtstellung
        field = 1;
        while (field < 25) { // INIT WERTE DER FELDER UND ZAHLE STEINE

            stone = (byte) board[field];
            switch (stone) {

                case -1:
                    blackStones++;
                    break;

                case 1:
                    whiteStones++;
                    break;
            }

            movable = 0;
            hasThreat = 0;

            direction = 1;
            while (direction < 5) {

                neighbor = neighbors[field][direction];

                // Unlike evaluateStandard, neighbour counts are taken for empty fields too; the
                // second pass needs them to find empty fields beside several stones of the side to
                // move.
                if (neighbor != 0) {

                    neighborCounts[field][1 + board[neighbor]]++;

                    if (stone != 0) {

                        // VERSCHIEBBARKEIT ÜBERPRÜFEN
                        // *** Mühlen + PinZugFelder suchen **** //
                        if ((board[neighbor] == 0)) {

                            movable = 1;

                            switch (stone) {
                                case -1:
                                    blackMoves++;
                                    break;
                                case 1:
                                    whiteMoves++;
                                    break;
                            }

                            // hasThreat records that this stone belongs to a gap-style open mill;
                            // it is used after the direction loop.
                            if (board[neighbors[neighbor][direction]] == stone) {

                                pinMarks[field] = (byte) (3 + stone);
                                pinMarks[neighbors[neighbor][direction]] = (byte) (3 + stone);
                                if (pinMarks[neighbor] == 0) pinMarks[neighbor] = (byte) (3 + stone);
                                if (pinMarks[neighbor] == 3 - stone) pinMarks[neighbor] = 3;

                                // DROHUNG
                                hasThreat = 1;
                                // Looks at the gap's other neighbours, skipping the scan direction
                                // and the scanning field itself: a same-coloured stone there could
                                // move into the gap and close the mill.
                                for (int k = 1; k < 5; k++) {
                                    if (k != direction) {
                                        target = (short) neighbors[neighbor][k];
                                        if (target != field) {
                                            if (target != 0) {

                                                if (board[target] == stone) {

                                                    // The threat counts in full with doubleMillWeight
                                                    // when the mill's owner is to move and at half
                                                    // otherwise, integer division truncating toward
                                                    // zero.
                                                    threatStones[neighbor] = stone;

                                                    if (stone == sideToMove) {
                                                        threat += doubleMillWeight * stone;

                                                    } else
                                                        threat += (doubleMillWeight * stone) / 2;

                                                } else if ((board[target] == 0) && (stone == sideToMove)) {

                                                    // An empty field next to the gap is marked only for
                                                    // the side to move.
                                                    threatMarks[target] = stone;
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }

                        if (board[neighbor] == stone) {

                            freeFieldsScore -= crowdingWeight * stone;

                            if (neighbors[neighbor][direction] != 0) {

                                if ((board[neighbors[neighbor][direction]] == 0)) {

                                    pinMarks[field] = (byte) (3 + stone);
                                    pinMarks[neighbor] = (byte) (3 + stone);
                                    if (pinMarks[neighbors[neighbor][direction]] == 0) pinMarks[neighbors[neighbor][direction]] = (byte) (3 + stone);
                                    if (pinMarks[neighbors[neighbor][direction]] == 3 - stone) pinMarks[neighbors[neighbor][direction]] = 3;

                                    // DROHUNG
                                    for (int k = 1; k < 5; k++) {
                                        if (k != direction) {
                                            // target is a neighbour of the empty end field; target
                                            // != neighbor keeps the pair's own second stone from
                                            // counting as the closer.
                                            target = (short) neighbors[neighbors[neighbor][direction]][k];
                                            if (target != neighbor) {
                                                if (target != 0) {

                                                    if (board[target] == stone) {

                                                        // Weights differ from the gap case: ownThreatWeight
                                                        // when the owner is to move, doubleMillWeight in
                                                        // full when not.
                                                        threatStones[neighbors[neighbor][direction]] = stone;

                                                        if (stone == sideToMove) {

                                                            threat += ownThreatWeight * stone;
                                                        } else
                                                            threat += doubleMillWeight * stone;

                                                    } else if ((board[target] == 0) && ((stone == sideToMove))) {

                                                        threatMarks[target] = stone;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                if (board[neighbors[neighbor][direction]] == stone) {

                                    millMarks[field] = stone;
                                    millMarks[neighbor] = stone;
                                    millMarks[neighbors[neighbor][direction]] = stone;

                                    if (neighbors[neighbor][0] == middleFieldValue) {
                                        if (neighbors[field][0] == sideFieldValue)
                                            millScore += crossMillBonus * stone;
                                        else
                                            millScore += middleMillBonus * stone;
                                    } else
                                        millScore += plainMillBonus * stone;
                                }
                            }
                        }
                    }
                }
                direction++;
            }

            // A stone with a gap-style open mill and at least one same-coloured neighbour is
            // itself marked in threatMarks.
            if ((hasThreat == 1) && (neighborCounts[field][1 + stone] > 0)) {

                threatMarks[field] = stone;
            }

            if (movable == 1) {

                switch (stone) {
                    case -1:
                        sFlug++;
                        break;
                    case 1:
                        wFlug++;
                        break;
                }

            }

            positionScore += board[field] * neighbors[field][0];
            field++;

        }

        // Second pass; it must follow the first, since it reads threatMarks, millMarks and
        // neighbour counts that the first pass filled for every field.
        field = 1;
        while (field < 25) {

            // Doppeldrohung prüfen
            if ((threatMarks[field] == 0) && (board[field] == 0) && (neighborCounts[field][1 + sideToMove] > 1)) {

                // Runs only for an empty, unmarked field with at least two neighbours of the side
                // to move; it looks for an own stone followed by an empty field that also has two
                // or more own neighbours.
                for (direction = 1; direction < 5; direction++) {
                    neighbor = neighbors[field][direction];
                    if (neighbor != 0) {
                        if (board[neighbor] == sideToMove) {

                            // neighbor is reused to step past the own stone to the field two steps
                            // away.
                            neighbor = neighbors[neighbor][direction];
                            if (neighbor != 0) {
                                if ((board[neighbor] == 0) && (neighborCounts[neighbor][1 + sideToMove] >= 2)) {

                                    // Marks own stones adjacent to field in every other direction.
                                    for (int k = 1; k < 5; k++) {
                                        if (k != direction) {
                                            adjacent = neighbors[field][k];
                                            if (adjacent != 0) {
                                                if (board[adjacent] == sideToMove) threatMarks[adjacent] = sideToMove;
                                            }
                                        }
                                    }
                                    // Marks own stones around the far empty field, except the
                                    // stone between the two empty fields.
                                    for (int k = 1; k < 5; k++) {
                                        adjacent = neighbors[neighbor][k];
                                        if (adjacent != 0) {
                                            if ((adjacent != neighbors[field][direction]) && (board[adjacent] == sideToMove)) {

                                                threatMarks[adjacent] = sideToMove;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Pinziehung prüfen, falls kein x an dieser Stelle steht
                if (neighborCounts[field][1] > 0) {
                    // Pin step, still only for the same empty, unmarked field: each empty
                    // neighbour touching a stone of the side to move is marked for that side.
                    for (direction = 1; direction < 5; direction++) {
                        neighbor = neighbors[field][direction];
                        if (neighbor != 0) {
                            if ((board[neighbor] == 0) && (neighborCounts[neighbor][1 + sideToMove] > 0)) {

                                threatMarks[neighbor] = sideToMove;

                                for (int k = 1; k < 5; k++) {
                                    // Keeps only k values that differ from direction by one or
                                    // three, dropping direction itself and the one two away.
                                    if ((k != direction) && (direction != k + 2) && (direction != k - 2)) {
                                        // This overwrites neighbor, but the outer loop reloads it
                                        // from field on its next step.
                                        neighbor = neighbors[field][k];
                                        if (neighbor != 0) {
                                            if (board[neighbor] == sideToMove) threatMarks[neighbor] = sideToMove;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }

            // Enge erkennen
            if ((millMarks[field] != 0) && (neighborCounts[field][1] != 0)) {

                // Index 1 - board[field] selects the opponent's column: 0 for a white mill stone,
                // 2 for a black one. A mill stone beside an opponent adds contestedMillWeight and
                // marks its empty neighbours in narrowMarks with the opponent's colour.
                if (neighborCounts[field][1 - board[field]] > 0) {
                    threat += contestedMillWeight * board[field];
                    for (direction = 1; direction < 5; direction++) {
                        if (board[neighbors[field][direction]] == 0) narrowMarks[neighbors[field][direction]] = -board[field];
                    }
                } else {

                    // With no opponent beside it, the mill stone adds millWeight for the side to
                    // move or opponentMillWeight otherwise, and its empty neighbours get
                    // closedMarks with the opposite colour.
                    if (board[field] == sideToMove)
                        threat += millWeight * board[field];
                    else
                        threat += opponentMillWeight * board[field];

                    for (direction = 1; direction < 5; direction++) {
                        if (board[neighbors[field][direction]] == 0) closedMarks[neighbors[field][direction]] = -board[field];
                    }
                }
            }
            field++;
        }

        // The draw check right after returns 0 for three stones against three, before the random
        // term, plyState flags or endgame rules apply.
        stoneCounts[ply][0] = blackStones;
        stoneCounts[ply][2] = whiteStones;

        // Abbrechen, wenn Remis bei 3 gegen 3 Steinen
        if (((short) (blackStones + whiteStones) == 6) && (whiteStones == blackStones)) return 0;

        // A side with exactly three stones is scored as if all three could move, whatever the
        // board shows.
        if (whiteStones == 3) wFlug = 3;
        if (blackStones == 3) sFlug = 3;

        useFreeFieldsScore = (short) ((wFlug - sFlug) * mobileStoneWeight);

        // Material is stoneWeight per stone of difference, always tripled here, with no lead
        // bonus.
        materialScore = (short) ((short) (whiteStones - blackStones) * stoneWeight);
        materialScore *= 3;
        mobilityScore = (short) ((whiteMoves - blackMoves) * blockedWeight);

        // The crowding sum enters the total on its own rather than through mobilityScore, so the
        // printed mobility excludes it.
        score += positionScore + materialScore + mobilityScore + freeFieldsScore + useFreeFieldsScore + millScore + threat;

        // Stellung aus Opening Book (Histogramm)
        if (abs2(pointTypes[ply]) > 1) {

            // field serves as a scratch variable; the book term is clamped to ±25, so a product of
            // 30 adds 25. Book counts of -1, 0 or 1 add nothing.
            field = pointTypes[ply] * bookWeight;
            if (field > 25) field = 25;
            if (field < -25) field = -25;
            score += field;
        }

        // ZUGZWANG PRÜFEN
        if ((whiteMoves < 4) && (sideToMove == 1))
            zugzwang = true;
        else if ((blackMoves < 4) && (sideToMove == -1))
            zugzwang = true;

        // Steinüberschuss
        if (whiteStones > 6) score += stoneSurplusBonus;
        if (blackStones > 6) score -= stoneSurplusBonus;

        // Printed before the random term and the endgame rules below change score.
        if (toPrint) {

            System.out.println();
            System.out.print("Begehbare freie Felder ges.: ");
            System.out.println(mobilityScore);
            System.out.print("Enge: ");
            System.out.println(freeFieldsScore);
            System.out.print("Balance bewegliche Steine: ");
            System.out.println(useFreeFieldsScore);
            System.out.print("Materialbilanz - bewertet: ");
            System.out.println(materialScore);
            System.out.print("Felderbelegung: ");
            System.out.println(positionScore);
            System.out.print("Mühlen: ");
            System.out.println(millScore);
            System.out.print("Drohungen: ");
            System.out.println(threat);
            System.out.print("Gesamt: ");
            System.out.println(score);
            System.out.println();
        }

        // MARKIERTE SPIELSTAND MIT ZUFALLSWERT
        score += (short) (Math.random() * randomizer);

        // UNSICHERES ENDSPIEL
        if (plyState[ply][1] != 0)
            return score;

        // SICHERES ENDSPIEL: 3vs3
        if (whiteStones == 3) {
            // Sets the flag evaluate checks; once flags 3 and 4 are both set at this ply, later
            // calls use evaluateEndgame. The early return above skips this whenever
            // plyState[ply][1] is nonzero.
            plyState[ply][3] = 1;
            score += endgameBonus;
            // Half the threat term, truncated, is subtracted in either side's three-stone case.
            score -= threat / 2;
        }

        if (blackStones == 3) {
            plyState[ply][4] = 1;
            score -= endgameBonus;
            score -= threat / 2;
        }

        // VERLOREN: NUR NOCH ZWEI STEINE
        if (whiteStones == 2) {

            // A side with two stones has lost: white gets -999 + ply, e.g. -995 at ply 4. White is
            // checked first.
            score = (short) (-999 + ply * 1);
            return score;

        }
        if (blackStones == 2) {
            score = (short) (999 - ply * 1);
            return score;
        }

        // ENDSPIEL: WENIGER ALS 7 STEINE JE SEITE
        if ((blackStones < 7) && (whiteStones < 7)) {

            // With both sides under seven stones, mobility terms are added, placement subtracted
            // and the total divided by 5 with integer division, e.g. 123 becomes 24 and -123
            // becomes -24. zugzwang is only ever set true in this class.
            zugzwang = true;
            score += (mobilityScore + freeFieldsScore + useFreeFieldsScore - positionScore);
            score /= 5;
        }

        // ZIEHEN BLOCKIERT WEISS
        if ((whiteMoves == 0) && (whiteStones > 3)) {
            // A blocked white side with more than three stones loses only when white is to move;
            // otherwise the score stands. Black is handled the same way below.
            switch (sideToMove) {
                case 1:
                    score = (short) (-999 + ply * 1);
                    break;
            }
        }

        // ZIEHEN BLOCKIERT SCHWARZ
        if ((blackMoves == 0) && (blackStones > 3)) {
            switch (sideToMove) {
                case -1:
                    score = (short) (999 - ply * 1);
                    break;
            }
        }

        return score;
    }

    /**
     * Scorer for three against three. It scans until the side to move has an open mill, collecting
     * the other side's open mills into z1 and completed mills into threat2. It then returns the
     * first matching score: too few stones, a winning open mill, a z1 of ±200, a mill tally, or
     * else a placement score.
     */
    public final static short evaluateEndgame(boolean toPrint) {

        int z1 = 0;
        // threat takes the colour of the side to move once it has an open mill; threat2 adds 3 per
        // colour unit for each completed mill of the side to move and 1 for the other side's;
        // exposedMills counts mill stones beside an opponent.
        byte threat = 0;
        byte threat2 = 0;
        byte exposedMills = 0;
        byte adjacent;

        whiteStones = 0; // wSteine
        blackStones = 0; // sSteine
        // z1 weighs open mills of the side not to move: 50 per colour unit for a middle gap, 100
        // for an end gap.
        z1 = 0; // dropScore
        positionScore = 0; // lageScore
        field = 1;
        // Only millMarks and pinMarks are cleared, the only mark arrays this scorer writes.
        while (field < 25) {
            millMarks[field] = 0;
            pinMarks[field] = 0;
            field++;
        }
        field = 1;
        while (field < 25) {
            stone = (byte) board[field];
            if (stone != 0) {
                switch (stone) {
                    case -1:
                        blackStones++;
                        break;
                    case 1:
                        whiteStones++;
                        break;
                }
                // Once threat is set, later stones are still counted but not scanned or scored for
                // placement, since the result is decided below.
                if (threat == 0) { // während kein Sieg feststeht

                    // mögliche Mühlen erkennen...
                    // mögliche Zweimühlen...
                    direction = 1;
                    while (direction < 5) {
                        neighbor = neighbors[field][direction];
                        if (neighbor != 0) {
                            if (board[neighbor] == 0) { // leeres Feld?
                                if (board[neighbors[neighbor][direction]] == stone) {
                                    pinMarks[field] = (byte) (3 + stone);
                                    pinMarks[neighbors[neighbor][direction]] = (byte) (3 + stone);
                                    if (pinMarks[neighbor] == 0) pinMarks[neighbor] = (byte) (3 + stone);
                                    if (pinMarks[neighbor] == 3 - stone) pinMarks[neighbor] = 3;

                                    // A gap-style open mill of the side to move ends scanning; for
                                    // the other side it adds 50 times its colour to z1.
                                    if (stone == sideToMove)
                                        threat = stone;
                                    else
                                        z1 += (100 * stone) / 2;
                                }
                            }
                            if (board[neighbor] == stone) { // nur eigener Stein
                                if (neighbors[neighbor][direction] != 0) {
                                    if (board[neighbors[neighbor][direction]] == 0) { // leeres Feld?
                                        pinMarks[field] = (byte) (3 + stone);
                                        pinMarks[neighbor] = (byte) (3 + stone);
                                        if (pinMarks[neighbors[neighbor][direction]] == 0) pinMarks[neighbors[neighbor][direction]] = (byte) (3 + stone);
                                        if (pinMarks[neighbors[neighbor][direction]] == 3 - stone) pinMarks[neighbors[neighbor][direction]] = 3;
                                        // End-gap open mill: ends scanning for the side to move,
                                        // else adds 100 times the colour to z1.
                                        if (stone == sideToMove)
                                            threat = stone;
                                        else
                                            z1 += 100 * stone;
                                    }
                                    // Completed mill: for the side to move, 3 is added per
                                    // detection, and each of the three stones touching an opponent
                                    // adds one to exposedMills, the break keeping it to one per
                                    // stone.
                                    if (board[neighbors[neighbor][direction]] == stone) {
                                        millMarks[field] = stone;
                                        millMarks[neighbor] = stone;
                                        millMarks[neighbors[neighbor][direction]] = stone;
                                        if (stone == sideToMove) {
                                            threat2 += stone * 3; // Zweimühle

                                            // Mühlensteine mit gegnerischem Nachbarn zählen
                                            for (byte k = 1; k < 5; k++) {
                                                adjacent = neighbors[field][k];
                                                if (adjacent != 0) {
                                                    if (board[adjacent] == -stone) {
                                                        exposedMills++;
                                                        break;
                                                    }
                                                }
                                            }
                                            for (byte k = 1; k < 5; k++) {
                                                adjacent = neighbors[neighbor][k];
                                                if (adjacent != 0) {
                                                    if (board[adjacent] == -stone) {
                                                        exposedMills++;
                                                        break;
                                                    }
                                                }
                                            }

                                            for (byte k = 1; k < 5; k++) {
                                                adjacent = neighbors[neighbors[neighbor][direction]][k];
                                                if (adjacent != 0) {
                                                    if (board[adjacent] == -stone) {
                                                        exposedMills++;
                                                        break;
                                                    }
                                                }
                                            }
                                        } else {
                                            // An opponent mill adds one colour unit and sets
                                            // exposedMills to 9; as exposedMills only grows
                                            // afterward, the tally-6 branch below can no longer
                                            // return.
                                            threat2 += stone; // Einmühle
                                            exposedMills = 9;
                                        }
                                    }
                                }
                            }
                        }
                        direction++;
                    }
                    positionScore += board[field] * neighbors[field][0];
                }
            }
            field++;
        }
        // Fewer than three stones is a loss; white is checked before black.
        if (whiteStones < 3) { // WARUM IN ENDGAME NOCH VERLOREN? z.B. Remis durch
            // Stellungswiederholung?
            score = (short) (-999 + ply);
            return score;
        }
        if (blackStones < 3) {
            score = (short) (999 - ply);
            return score;
        }
        // An open mill for the side to move wins: 997 - (ply + 1) for white, e.g. 994 at ply 2.
        if (threat > 0) {
            score = (short) (997 - (ply + 1));
            return score;
        }
        if (threat < 0) {
            score = (short) (-997 + (ply + 1));
            return score;
        }

        // A z1 of exactly 200, e.g. two end-gap open mills of 100 each, scores 990 - (ply + 1) for
        // white; -200 mirrors it for black, and other totals fall through.
        if (z1 == 200) { // 2-mühlen bilden keinen klaren Vorteil mehr, was
            // geht?
            score = (short) (990 - (ply + 1));
            return score;
        }
        if (z1 == -200) {
            score = (short) (-990 + (ply + 1));
            return score;
        }

        if (threat2 != 0) {
            // A tally of magnitude 6, e.g. two own-mill detections at 3 each, returns (949 - ply)
            // times sideToMove only while fewer than four mill stones touch an opponent; magnitude
            // 4 returns (939 - ply) times sideToMove with no such check.
            if (abs2(threat2) == 6) {
                if (exposedMills < 4) {
                    threatFound = true;
                    score = (short) ((949 - ply) * sideToMove);
                    return score;
                }
            } else if (abs2(threat2) == 4) {
                threatFound = true;
                score = (short) ((939 - ply) * sideToMove);
                return score;
            }
        }

        // Fallback: both counts are recorded as three, and the score is z1 plus placement plus 10
        // toward the side to move.
        stoneCounts[ply][0] = 3;
        stoneCounts[ply][2] = 3;
        score = (short) (z1 + positionScore + sideToMove * 10);

        return score;
    }
}
