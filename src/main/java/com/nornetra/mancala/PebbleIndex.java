/*
 * Holds one (x, y) pair per stone, with -1,-1 as an empty slot; sort packs the filled slots to the
 * front in ascending x order.
 */
package com.nornetra.mancala;

import java.util.Arrays;

public class PebbleIndex{
	public Vector2Int[] index=new Vector2Int[GamePositions.stones];
	private Vector2Int[] back=new Vector2Int[GamePositions.stones];
	private int[] sortedx=new int[GamePositions.stones];
	private Vector2Int swapint;
	
	public PebbleIndex(){
		for(int i=0;i<GamePositions.stones;i++){
			index[i]=new Vector2Int(-1,-1);
			back[i]=new Vector2Int(-1,-1);
		}
		swapint=new Vector2Int(-1,-1);
	}
	
	public void reset(){
		for(int i=0;i<GamePositions.stones;i++){
			index[i].set(-1, -1);
		}
	}
	
	/**
	 * Copies every pair into back and clears index, then for each sorted x other than -1 moves the
	 * first unused back pair with that x into the next index slot, blanking its x so equal x
	 * values take distinct pairs; x values 5,-1,2 end as 2,5,-1.
	 */
	public void sort(){
		int j=0;
		for(int i=0;i<GamePositions.stones;i++){
			sortedx[j]=index[i].x;
			j++;
		}
		
		Arrays.sort(sortedx);
						
		for(int i=0;i<GamePositions.stones;i++){
			back[i].x=index[i].x;
			back[i].y=index[i].y;
			index[i].x=-1;
			index[i].y=-1;
		}
		
		j=0;
		for(int k=0;k<GamePositions.stones;k++){
			if(sortedx[k]!=-1){
				int b=0;
				boolean found=false;
				// Ends only because every non -1 value in sortedx came from some back[b].x, so a
				// match always exists before b runs past the end.
				while(!found){
					if(sortedx[k]==back[b].x){
						index[j].x=back[b].x;
						index[j].y=back[b].y;
						j++;
						back[b].x=-1;
						found=true;
					}else{
						b++;
					}
				}
			}
		}
	}
}
