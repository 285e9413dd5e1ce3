package com.nornetra.mancala;

/**
 * Picks the AI's pit, 0 to 5, and converts it to a board move. Levels: 0 is a greedy store gain, 1
 * is a minimax search 4 plies deep, 2 searches 6 plies and breaks ties with calcScore.
 */
public class AIPlayer {
	public static final int gamewon = 9999;
	public static final int alphascore = 999;
	/**
	 * Pruning cutoffs. A branch stops once its best passes plus or minus 999, which only near-win
	 * scores reach.
	 */
	public static final int betascore = -alphascore;
	public static final int invalidmove = 88888;	
	
	public static final int pmulti = 2;
	
	public static final boolean debug = false;
	public static final boolean showleaf = false;

	private int mmindex;	
	private int hup;
	private int aip;
	private boolean aifirst = false;
	
	private int level = 6;
	private int[] mmtable = new int[6];	
	private int[] score = new int[6];
	
	private SharedVariables var;
	private int movecount;

	public AIPlayer(SharedVariables globalvariables) {
		var = globalvariables;
		movecount = 0;
    }

    public int getMove() {
		aip = var.positions.aiplayer;
			
		if (aip == 0) {
			hup = 1;
		} else {
			hup = 0;
		}				

		int move;		
		// The AI counts as first only if no moves were made when it is first asked. reset() must
		// be called between games, or aifirst and movecount carry over.
		if (var.positions.movesnum == 0 && movecount == 0) {
			aifirst = true;
		}
		if (aifirst && movecount<=1) {
			move = -1;
		} else {
			move = getBestMove(var.positions.board,var.positions.aiplayer);
		}
		
		// When moving first, the AI's first two moves are fixed at pits 2 then 5, with no search.
		// The validMove check below still guards them.
		if (aifirst) {
			if (movecount == 0) {		
				move = 2;
			}
			if (movecount == 1) {		
				move = 5;
			}
		}
		if (!validMove(move)) {
			move = randomValidMove();
		}
		movecount++;
		return var.positions.XYtoMove(move,var.positions.aiplayer);
    }

	private int getBestMove(GameBoard board,int who) {
		int opp;

		if (who == 0) {
			opp=1;
		} else {
			opp=0;
		}
		//initialize scores
		for (int x=0;x<6;x++) {
			score[x] = -19998;
		}
		int besti = -gamewon;				
		switch (var.positions.ailevel) {
			case 0:
				//Easy level ignores minimax algorithm and uses a single board hueristic
				easyAI(board,who);					
				break;
			case 2:
			case 1:
				//Regular and advanced level uses minimax algorithm to find move
				if (var.positions.ailevel == 2) {
					level = 6;
				} else {
					level = 4;
				}	
				for (int x=0;x<6;x++) {
					mmtable[x] = -invalidmove;
				}
				mmindex=0;
				minMax(board, level, who);
				mmindex=0;
				besti = -gamewon;							
				for (int x=0;x<6;x++) {
					if (board.value[x][who] != 0) {
						score[x] = mmtable[mmindex++];					
						//Winning scores are kept as they are
						if (score[x] != gamewon) {						
							GameBoard dboard = var.positions.executeMoveOnBoard(board, x, who);					
							if (dboard.extraturn) {
								// Bonus for an extra turn, larger for lower pits: pit 0 gives +36,
								// pit 5 gives +6. With 23 already in the store, an extra turn
								// counts as a win.
								score[x] = (score[x]+(Math.max(6-x,1)*6));
								if (board.cup[who]==23) {
									score[x] = gamewon;
								}
							}
							// gamewon+1 ranks a move that ends the game with more than 24 above
							// ordinary wins.
							if ((dboard.cup[who] > 24) && (dboard.gameover)) {
								score[x] = gamewon+1;
							}
							if (score[x]>besti) besti = score[x];		
						}
					} else {
						score[x] = -invalidmove;								
					}
				}
				// besti stays -gamewon when every playable move already scored gamewon, or none beat
				// -gamewon. easyAI then overwrites the scores of the playable pits.
				if (besti == -gamewon) {
					easyAI(board,who);					
				}
				break;
		}
		
		//cycle backwards until we find a best move above the current, or run out of places to look
		int bestscore = -gamewon;
		int bonus;
		int bestpit = 0;
		// Scanning from pit 5 down with a strict > means ties go to the highest pit index.
		for (int x=5;x>-1;x--) {
			if (score[x]>bestscore) {
				if (board.value[x][who] != 0) {
					bestscore = score[x];
					bestpit = x;
				}
			}
		}		
		
		if (var.positions.ailevel == 2) {
			for (int x=0;x<6;x++) {
				if (board.value[x][who] != 0) {			
					if (score[x] == bestscore) {
						//Break ties among the best moves with the board heuristic
						GameBoard dboard = var.positions.executeMoveOnBoard(board,x,who);
						bonus = calcScore(board,dboard,who,opp);
						if (bonus>0) {
							score[x] = (score[x]+bonus);
						}					
					}
				}
			}
			bestscore = -gamewon;
			for (int x=5;x>-1;x--) {
				if (score[x]>bestscore) {
					if (board.value[x][who] != 0) {
						bestscore = score[x];
						bestpit = x;
					}
				}
			}		
		}
		
		//prefer any move that pushes our store past 24
		for (int x=5;x>-1;x--) {
			if (board.value[x][who] != 0) {			
				GameBoard dboard = var.positions.executeMoveOnBoard(board,x,who);
				if (board.cup[who] < 24) {
					if (dboard.cup[who] > 24) {
						bestpit = x;
						x = -1;	
					} 
				} 
			}
		}	
		return bestpit;
    }
	
/**
 *
 * Minimax search with simple pruning. The best score found for each
 * root move is stored in mmtable.
 * @param  board gameboard
 * @param  level remaining search depth
 * @param  who  the player to move
 * @return score of gameboard
 * 
 **/
	private int minMax(GameBoard board, int level, int who) {		
		if ((level != 0) && (!board.gameover)) {		
			GameBoard dboard;
			int score;
			int best;
			boolean end = false;
			int next;
			int n;
			if (who == aip) {
				best = -10000;
				next = hup;
			} else {
				best = 10000;
				next = aip;
			}
			// Root moves must record mmtable entries in pit order, because getBestMove reads them
			// back by counting non-empty pits.
			for (int x=0;((x<6)&&!end);x++) {
				if (board.value[x][who] != 0) {			
					dboard = var.positions.executeMoveOnBoard(board,x,who);
					// Extra turns are played greedily inside the same ply, and each one shifts
					// best by 5 toward the moving player.
					while (dboard.extraturn && !dboard.gameover) {
						n = extraTurn(dboard, who,next);
						dboard = var.positions.executeMoveOnBoard(dboard,n,who);
						if (who == aip) {
							best += 5;	
						} else {
							best -= 5;	
						}
					}	
					score = minMax(dboard,level-1,next); //alternate to next player
					if (who == aip) {
						if (score > best) {	
							best = score;	
						}
						//alpha-beta pruning				
						if (best > alphascore) end = true;
					} else {
						if (score < best) {	
							best = score;	
						}
						//alpha-beta pruning	
						if (best < betascore) end = true;
					} 	
				}
			}
			// Only nodes one ply below the root store results, once per legal root move (a leaf
			// there stores below). This relies on level staying unchanged during the search.
			if (level == this.level-1) {						
				mmtable[mmindex++] = best;
			}
			return best;
		} else {
			// Leaves are scored for the AI against the real current board, not the parent node, so
			// the heuristic measures change since the actual position.
			int leaf = calcScore(var.positions.board,board,aip,hup);
			// A root move that ends the game is a leaf one ply down and keeps its place too.
			if (level == this.level-1) {
				mmtable[mmindex++] = leaf;
			}
			return leaf;
		}
	}
		
	private int extraTurn(GameBoard board, int who, int next) {
		int best = 0;
		int scr;
		int score = 0;		
		GameBoard dboard;
		// The default is the lowest pit that holds stones.
		while (board.value[best][who] == 0) best++;
		for (int x=0;x<6;x++) {
			if (board.value[x][who] != 0) {
				dboard = var.positions.executeMoveOnBoard(board,x,who);
				scr = calcScore(var.positions.board, dboard, who, next);
				if (scr>score) {
					score = scr;
					best = x;
				}
			}
		}

		return best;				
	}	
	
	/**
	 *
	 * Scores the board position. uses a simple hueristic balancing stones gained in the stores,
	 * the spread of the pits and the change of stones on each side.
	 * @param  orboard board before the move
	 * @param  dboard board after the move
	 * @param  who  the player being scored
	 * @param  next the opponent
	 * @return score for position
	 * 
	 **/
	private int calcScore(GameBoard orboard, GameBoard dboard, int who, int next) {
		int score = 0;
		score = score+((dboard.cup[who]-orboard.cup[who])*pmulti);
		score = score-(dboard.cup[next]-orboard.cup[next]);

		// The sums are bytes. Pit totals stay well under 127 with 48 seeds in all.
		byte beforewho = 0;
		byte beforenext = 0;
		byte afterwho = 0;
		byte afternext = 0;
		byte averagewho = 0;
		for (int x=0;x<6;x++) {
			beforewho += orboard.value[x][who];
			beforenext += orboard.value[x][next];
			afterwho += dboard.value[x][who];
			afternext += dboard.value[x][next];
		}	
		//spread of the pits around their average
		averagewho = (byte)(afterwho/6);		
		byte averagenext = (byte)(afternext/6);
		byte spreadwho = 0;
		byte spreadnext = 0;
		for (int x=0;x<6;x++) {
			spreadwho += averagewho-dboard.value[x][who];
			spreadnext += averagenext-dboard.value[x][next];
		}
		score = score-spreadwho*spreadwho/4+spreadnext*spreadnext/4;
		//penalty for changing the stones on our side, bonus for changing the opponent's
		score = score-((beforewho-afterwho)*(beforewho-afterwho))/8;				
		score = score+((beforenext-afternext)*(beforenext-afternext))/8;

		if (dboard.extraturn) {
			score += 10;
		}
		
		//game over decides the score
		if (dboard.gameover&&dboard.cup[who]>24) {
			score = gamewon;
		} else if (dboard.gameover&&dboard.cup[who]<24) {
			score = -gamewon;
		}
		//passing 24 in a store decides the score
		if (orboard.cup[who]<24) {
			if (dboard.cup[who]>24) {
				score = gamewon;
			}
		}
		if (orboard.cup[next]<24) {
			if (dboard.cup[next]>24) {
				score = -gamewon;
			}
		}
		return score;		
	}	
		
	private void easyAI(GameBoard board, int who) {
		GameBoard dboard;
		for (int x=0;x<6;x++) {
			if (board.value[x][who] != 0) {
				dboard = var.positions.executeMoveOnBoard(board,x,who);				
				score[x] = dboard.cup[who]-var.positions.board.cup[who];					
				if (dboard.extraturn) {
					score[x]++;
				}
			}
		}		
	}
	
	private int randomValidMove() {
		int m = 0;
		boolean good = false;

		while (!good) {		
			m = var.truerandom.nextInt(6);
			if (validMove(m)) {
				good = true;
			}
		}
		return m;
	}
	
	private boolean validMove(int m) {
		if (m < 0 || m > 5) {
			return false;
		}
		return (var.positions.board.value[m][var.positions.aiplayer] != 0);
	}
	
	public void reset() {
		movecount = 0;
		aifirst = false;
	}
}
