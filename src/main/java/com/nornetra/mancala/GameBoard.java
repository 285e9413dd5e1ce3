package com.nornetra.mancala;

//file containing the layout of the board as well as other game related info
public class GameBoard{
    public byte captured;
    public boolean extraturn;
    public boolean gameover;
    public byte overflow;
    public byte[][] value;  //store 6 values for each player in each row
    public byte[] cup; //storing cup counts
    /**
     * Copies pits, stores and flags from b, but always clears captured instead of copying it, so a
     * copied board starts with no capture recorded. Assumes both boards have 6x2 value and
     * 2-element cup arrays.
     */
    public void copy(GameBoard b){
        for(byte i=0; i<6; i++)
            for(byte a=0; a<2; a++)
                this.value[i][a]=b.value[i][a];
        for(byte i=0; i<2; i++)
            cup[i]=b.cup[i];
        captured=0;
        extraturn=b.extraturn;
        gameover=b.gameover;
        overflow=b.overflow;
    }
    /**
     * Unlike copy, empty and reset leave overflow unchanged.
     */
    public void empty(){
        for(byte i=0; i<6; i++)
            for(byte a=0; a<2; a++)
                this.value[i][a]=0;
        for(byte i=0; i<2; i++)
            cup[i]=0;
        captured=0;
        extraturn=false;
        gameover=false;
    }
    /**
     * Standard start position: 4 stones in each of the 12 pits, 48 in total, with both stores
     * empty.
     */
    public void reset(){
        for(byte i=0; i<6; i++)
            for(byte a=0; a<2; a++)
                this.value[i][a]=4;
        for(byte i=0; i<2; i++)
            cup[i]=0;
        captured=0;
        extraturn=false;
        gameover=false;
    }
    public void print(int player, String message){ //for testing purposes
    }
    public GameBoard(){
        value=new byte[6][2];
        cup=new byte[2];
        reset();
    }
    /**
     * Allocates fresh arrays before copy, so the new board shares no arrays with b.
     */
    public GameBoard(GameBoard b){
        value=new byte[6][2];
        cup=new byte[2];
        copy(b);
    }
}
