/*
 * Stores a leaderboard value, four win counters and an ad flag, and turns them into and out of a
 * pipe-separated string. The five numbers come first, then 0 when ads are shown and 1 when not.
 * For example, 12, 3, 2, 1, 0 with ads shown becomes "12|3|2|1|0|0|". resolveConflict merges
 * another save into this one field by field.
 */
package com.nornetra.mancala;

public class SaveVars{
	
	public long leaderboard;
	
	public long easywon;
	public long regwon;
	public long diffwon;	
	public long onlinewon;
			
	public boolean showads;
	
	public SaveVars(){
		
	}
	
	/**
	 * Needs at least six parts with five parsable numbers; otherwise parsing throws. Any first
	 * character other than '0' in the sixth part turns ads off.
	 */
	public void fromGString(String stringin){
		String[] input = stringin.split("\\|");
		System.out.println(stringin);
		
		leaderboard=Long.parseLong(input[0]);

		easywon=Long.parseLong(input[1]);
		regwon=Long.parseLong(input[2]);
		diffwon=Long.parseLong(input[3]);
		onlinewon=Long.parseLong(input[4]);
		
		if(input[5].charAt(0)=='0'){
			showads=true;
		}else{
			showads=false;
		}

	}
	
	/**
	 * The trailing '|' leaves an empty last part, and split drops it when the string is read back.
	 */
	public String toGString(){
		String temp="";
		
		temp+=leaderboard+"|";

		temp+=easywon+"|";
		temp+=regwon+"|";
		temp+=diffwon+"|";
		temp+=onlinewon+"|";
		
		if(showads){
			temp+="0|";
		}else{
			temp+="1|";
		}
		
		return temp;
	}
	
	public void resolveConflict(SaveVars conflict){
		
		// take the larger leaderboard score
		if(conflict.leaderboard>leaderboard){
			leaderboard=conflict.leaderboard;
		}
			
		// Each win counter keeps the larger of the two saves.
		if(conflict.easywon>easywon){
			easywon=conflict.easywon;
		}
		
		if(conflict.regwon>regwon){
			regwon=conflict.regwon;
		}

		if(conflict.diffwon>diffwon){
			diffwon=conflict.diffwon;
		}

		if(conflict.onlinewon>onlinewon){
			onlinewon=conflict.onlinewon;
		}
		
		// if the other save has ads set to false, set ours to false
		if(conflict.showads==false){
			showads=false;
		}
	}
	
	public void printData(){
		System.out.println("totalmoney : "+leaderboard);
		System.out.println("showads : "+showads);
	}
}
