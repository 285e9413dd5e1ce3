/*
 * Collects per-platform build switches (service integrations, ads, cursor and overscan handling,
 * input codes) for a device id. The constructor first gives every field a default value, then a
 * switch on the id overrides some of them. An id with no matching case, such as any value outside
 * the listed constants, keeps all the defaults.
 */
package com.nornetra.mancala;

public class GameBuild {
    public String preferencesname;
    public int mydevice;
    public boolean googleplus;
    public boolean gamecircle;
    public boolean moregames;
    public boolean forcecursor;
    public boolean overscan;
    public boolean ads;
    public long startermoney;
    public int buttoncode;
    public int backbuttoncode;

    public int horaxis;
    public int veraxis;
    public int stickhoraxis;
    public int stickveraxis;

    /**
     * Device ids accepted by the constructor; each constant is distinct, and 99 selects the debug
     * case.
     */
    public static final int PC = 0;
    public static final int genericAndroid = 1;
    public static final int fireTV = 2;
    public static final int OUYAdevice = 3;
    public static final int AmazonDevice = 4;
    public static final int SamsungDevice = 5;
    public static final int NookDevice = 6;
    public static final int debugdevice = 99;

    /**
     * device is stored as given, even when no case below matches it.
     */
    public GameBuild(int device){
        preferencesname = "mancala";
        mydevice = device;
        googleplus=true;

        gamecircle=false;
        moregames=true;
        forcecursor=false;
        overscan=false;
        ads=true;
        buttoncode=96;
        backbuttoncode=97;

        horaxis=6;
        veraxis=7;
        stickhoraxis=0;
        stickveraxis=1;

        // No case changes this value, so every device starts with the same amount; preferencesname
        // is likewise the same for all ids.
        startermoney=5000;

        switch(device){
            // Differs from the defaults only by turning googleplus off.
            case debugdevice: //debug build, ads enabled
                gamecircle=false;
                googleplus=false;
                moregames=true;
                forcecursor=false;
                overscan=false;
                ads=true;
                break;
            // Only the button codes change here, to 0 and 1. The axis values are reassigned to
            // their default numbers, and googleplus stays on.
            case PC:
                buttoncode=0;
                backbuttoncode=1;

                horaxis=6;
                veraxis=7;
                stickhoraxis=0;
                stickveraxis=1;
                break;
            case genericAndroid:
                googleplus=true;
                gamecircle=false;
                moregames=true;
                forcecursor=false;
                overscan=false;
                ads=true;
                break;
            case fireTV:
                googleplus=false;
                gamecircle=true;
                moregames=false;
                forcecursor=true;
                overscan=true;
                ads=false;
                buttoncode=96;
                backbuttoncode=97;

                horaxis=6;
                veraxis=7;
                stickhoraxis=0;
                stickveraxis=1;
                break;
            // gamecircle is not set in this case, so it keeps the default false, unlike fireTV.
            case OUYAdevice:
                googleplus=false;
                moregames=false;
                forcecursor=true;
                overscan=true;
                ads=false;
                buttoncode=96;
                backbuttoncode=97;

                horaxis=6;
                veraxis=7;
                stickhoraxis=0;
                stickveraxis=1;
                break;
            // overscan is not set here, so it stays at the default false.
            case AmazonDevice:
                googleplus=false;
                gamecircle=true;
                moregames=true;
                forcecursor=false;
                ads=true;
                buttoncode=96;
                backbuttoncode=97;

                horaxis=6;
                veraxis=7;
                stickhoraxis=0;
                stickveraxis=1;
                break;
            // Samsung and Nook builds both turn off ads and googleplus and otherwise match the
            // default flags.
            case SamsungDevice:
                gamecircle=false;
                googleplus=false;
                moregames=true;
                forcecursor=false;
                overscan=false;
                ads=false;
                break;
            case NookDevice:
                googleplus=false;
                gamecircle=false;
                moregames=true;
                forcecursor=false;
                overscan=false;
                ads=false;
                break;
        }
    }

}
