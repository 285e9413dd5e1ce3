/*
 * Maps a single character to a string code by position: chars lists the supported characters, and
 * codes holds the hex-digit string returned for each one at the same index. getChar scans chars
 * from the start for the first equal character and returns the code at that index, so the two
 * tables must stay aligned entry for entry. A byte-order-mark character is folded to a space
 * before the lookup. A character missing from chars produces a console message and a null result,
 * which callers must handle.
 */
package com.nornetra.mancala;

/**
 * Instances hold no state beyond the two public tables, which callers can reassign, and each
 * lookup reads whichever arrays are current at call time.
 */
public class FontChars {
    /**
     * Lookup table of supported characters. Index order matters because getChar returns codes at
     * the matching index, so inserting or removing a character here needs the same change in
     * codes. If a character appeared twice, only its first position would ever be found.
     */
    public String chars = " |-,:?\u00bf/.'()#%+\u2026\ufeff\u30de\u30f3\u30ab\u30e9\u3059\u3050\u30b2\u30fc\u30e0\u3092\u3058\u307e\u304b\u30e1\u30a4\u30cb\u30e5\u30ea\u30c0\u30dc\u30c9\u30a2\u30c1\u30d6\u30c8\u30b5\u30a6\u308b\u3068\u30c7\u30bf\u3044\u304c\u3067\u30d7\u30ec\u30e4\u30b3\u30d4\u30aa\u305d\u306e"+
    "\u3061\u30d0\u306a\u3057\u30b7\u30e7\u306b\u3063\u3066\u306f\u3042\u305f\u3002\u3082\u3089\uff1f\u3053\u3001\u30c3\u30ad\u30e3\u30bb\u30eb\u3055\u308c\u30af\u30a8\u30b9\u30dd\u3064\u3073\u304d\u307f\u3087\u3046\uff08\uff09\u308a\u3048\u304f\u3060\u3079\uc774\uc0c1\ub9cc\uce7c\ub77c\ubb34\ub8cc\uc9c0\uae08\uac8c\uc784\uc744\ub098\uac00\uc2dc\uaca0\uc2b5\ub2c8\uae4c"+
        "\uba54\uc778\ub274\ub9ac\ub354\ubcf4\ub4dc\uc131\ucde8\ub85c\uadf8\uc544\uc6c3\uba74\ub370\ud130\ub97c\uc783\ub429\ub2e4\uacc4\uc18d\uc9c4\ud589\ud558\ud50c\ub808\uc5b4\ucef4\ud4e8\uc628\uae30\ub9ce\uc740\uad11\uace0\uc81c\uac70\uc2b9\uc624\ubc84\uc790\uc5c6\uc74c\uc635\uc158\uba3c\uc800\ub450\ubc88\uc9f8\uc26c\uc6c0\uc77c\ubc18\ub824\ub978\ub294\uc911\ub2f9\uc2e0"+
        "\ud569\ub300\ud3b8\uacb0\ucd08\ubc1b\uc558\uc73c\uc11c\uc18c\ub418\uc5c8\ucc3e\uac19\uc640\uc7ac\uc694\uccad\ud588\uc218\ub77d\ud560\ud3ec\ud2b8\ud55c\uc62e\uc7a1\ub3cc\uc815\ub428\ub3d9\ud0a4\uc5ec\uc12f\uac1c\uc758\uc791\ud56d\uc5d0\uc120\ud0dd\uc138\uadc0\ub2e8\uc788\ub465\uadfc\uad6c\uba4d\uc785\ub5bb\ub8e8\ud654\uc0b4\ud45c\ud070\uc7a5\uc6b0\uce21\uc9c1\uc0ac"+
        "\uac01\ud615\ub3c4\ucc29\uba70\uc810\ucd94\ub9c8\ub9c9\uae38\ud68c\uac16\uc2ac\ube44\ub123\ub54c\ubaa8\uac78\ubd80\ub985\ub4e0\ub420\ub05d\ub0a9\ub4e4\uc608\uc6e0\ub2f4\uba87\uc5f0\uae09\uc220\ubc1c\ucc54\ud53c\uc5b80123456789aA\u00e1\u00e0\u0103\u1eaf\u1eb1\u1eb7\u00e2\u1ea5\u1ea7\u1ead\u00e5\u00e4\u00e3\u1ea3\u1ea1\u00e6bBcC\u010d\u010c\u00e7\u00c7dD\u0111\u0110\u00f0eE"+
        "\u00e9\u00e8\u00ea\u1ebf\u1ec1\u1ec5\u1ec3\u1ec7\u011b\u00eb\u1ebdfFgG\u011fhHiI\u00ed\u00cd\u00ec\u1ecb\u0131\u0130jJkKlLmMnN\u00f1oO\u00f3\u00f2\u00f4\u1ed1\u1ed7\u1ed9\u00f6\u00f5\u00f8\u1ecf\u1ecd\u01a1\u1edb\u1edd\u1edf\u1ee3pPqQrR\u0159sS\u0161\u015ftTuU\u00fa\u00da\u00f9\u016f\u00fc"+
        "\u00dc\u0169\u1ee7\u1ee5\u01b0\u1ee9\u1eef\u1ef1vVwWxXyY\u00fd\u1ef3\u1ef7zZ\u017e\u017d\u00fe\u00de\u0430\u0431\u0411\u0432\u0412\u0433\u0413\u0434\u0414\u0435\u0415\u0454\u0436\u0437\u0417\u0438\u0418\u0456\u0406\u0457\u0439\u043a\u041a\u043b\u041b\u043c\u041c\u043d\u041d\u043e\u041e\u043f\u041f\u0440\u0420\u0441\u0421\u0442\u0422\u0443\u0423\u0445\u0425\u0446\u0447\u0427\u0448\u0428\u0449\u0429\u044b\u044c\u044d\u044e\u044f\u042f\u4e00\u4e0a\u4e0b\u4e38\u4e86\u4eca\u4ed6\u4f8b\u5074\u516d\u518d\u5206\u521d\u5230\u52a0\u52d5\u52dd\u5358\u5370\u53bb\u53d6\u53f3\u540c\u544a\u591a\u5931\u5bfe\u5e83\u5ea6\u5f85\u5f8c\u6226\u624b\u627f\u629e\u62db\u6599\u6642\u666e\u6700\u691c\u6d88\u7121\u7565\u756a\u76ee\u76f8\u7740\u77e2\u77f3\u793a\u7a74\u7a7a\u7c21\u7d22\u7d42\u7df4\u7fd2\u8003\u8005\u81ea\u898b\u8afe\u901a\u9078\u9577\u9589\u9664\u96e3\u9ad8";
    /**
     * Code strings parallel to chars: codes[0] "20" belongs to the space at chars index 0,
     * codes[1] "7C" to '|', and codes[6] "C2BF" to the character at index 6. Entry lengths vary,
     * for example two, four or six hex digits, so callers should not assume a fixed width.
     */
    public String[] codes = {"20","7C","2D","2C","3A","3F","C2BF","2F","2E","27","28","29","23","25","2B","E280A6","EFBBBF","E3839E","E383B3","E382AB","E383A9","E38199","E38190",
        "E382B2","E383BC","E383A0","E38292","E38198","E381BE","E3818B","E383A1","E382A4","E3838B","E383A5","E383AA","E38380","E3839C","E38389","E382A2","E38381","E38396","E38388",
        "E382B5","E382A6","E3828B","E381A8","E38387","E382BF","E38184","E3818C","E381A7","E38397","E383AC","E383A4","E382B3","E38394","E382AA","E3819D","E381AE","E381A1","E38390",
        "E381AA","E38197","E382B7","E383A7","E381AB","E381A3","E381A6","E381AF","E38182","E3819F","E38082","E38282","E38289","EFBC9F","E38193","E38081","E38383","E382AD","E383A3",
        "E382BB","E383AB","E38195","E3828C","E382AF","E382A8","E382B9","E3839D","E381A4","E381B3","E3818D","E381BF","E38287","E38186","EFBC88","EFBC89","E3828A","E38188","E3818F",
        "E381A0","E381B9","EC9DB4","EC8381","EBA78C","ECB9BC","EB9DBC","EBACB4","EBA38C","ECA780","EAB888","EAB28C","EC9E84","EC9D84","EB8298","EAB080","EC8B9C","EAB2A0","EC8AB5",
        "EB8B88","EAB98C","EBA994","EC9DB8","EB89B4","EBA6AC","EB8D94","EBB3B4","EB939C","EC84B1","ECB7A8","EBA19C","EAB7B8","EC9584","EC9B83","EBA9B4","EB8DB0","ED84B0","EBA5BC",
        "EC9E83","EB90A9","EB8BA4","EAB384","EC868D","ECA784","ED9689","ED9598","ED948C","EBA088","EC96B4","ECBBB4","ED93A8","EC98A8","EAB8B0","EBA78E","EC9D80","EAB491","EAB3A0",
        "ECA09C","EAB1B0","EC8AB9","EC98A4","EBB284","EC9E90","EC9786","EC9D8C","EC98B5","EC8598","EBA8BC","ECA080","EB9190","EBB288","ECA7B8","EC89AC","EC9B80","EC9DBC","EBB098",
        "EBA0A4","EBA5B8","EB8A94","ECA491","EB8BB9","EC8BA0","ED95A9","EB8C80","ED8EB8","EAB2B0","ECB488","EBB09B","EC9598","EC9CBC","EC849C","EC868C","EB9098","EC9788","ECB0BE",
        "EAB099","EC9980","EC9EAC","EC9A94","ECB2AD","ED9688","EC8898","EB9DBD","ED95A0","ED8FAC","ED8AB8","ED959C","EC98AE","EC9EA1","EB8F8C","ECA095","EB90A8","EB8F99","ED82A4",
        "EC97AC","EC84AF","EAB09C","EC9D98","EC9E91","ED95AD","EC9790","EC84A0","ED839D","EC84B8","EAB780","EB8BA8","EC9E88","EB91A5","EAB7BC","EAB5AC","EBA98D","EC9E85","EB96BB",
        "EBA3A8","ED9994","EC82B4","ED919C","ED81B0","EC9EA5","EC9AB0","ECB8A1","ECA781","EC82AC","EAB081","ED9895","EB8F84","ECB0A9","EBA9B0","ECA090","ECB694","EBA788","EBA789",
        "EAB8B8","ED9A8C","EAB096","EC8AAC","EBB984","EB84A3","EB958C","EBAAA8","EAB1B8","EBB680","EBA685","EB93A0","EB90A0","EB819D","EB82A9","EB93A4","EC9888","EC9BA0","EB8BB4",
        "EBAA87","EC97B0","EAB889","EC88A0","EBB09C","ECB194","ED94BC","EC96B8","30","31","32","33","34","35","36","37","38","39","61","41","C3A1","C3A0","C483","E1BAAF","E1BAB1",
        "E1BAB7","C3A2","E1BAA5","E1BAA7","E1BAAD","C3A5","C3A4","C3A3","E1BAA3","E1BAA1","C3A6","62","42","63","43","C48D","C48C","C3A7","C387","64","44","C491","C490","C3B0","65",
        "45","C3A9","C3A8","C3AA","E1BABF","E1BB81","E1BB85","E1BB83","E1BB87","C49B","C3AB","E1BABD","66","46","67","47","C49F","68","48","69","49","C3AD","C38D","C3AC","E1BB8B",
        "C4B1","C4B0","6A","4A","6B","4B","6C","4C","6D","4D","6E","4E","C3B1","6F","4F","C3B3","C3B2","C3B4","E1BB91","E1BB97","E1BB99","C3B6","C3B5","C3B8","E1BB8F","E1BB8D",
        "C6A1","E1BB9B","E1BB9D","E1BB9F","E1BBA3","70","50","71","51","72","52","C599","73","53","C5A1","C59F","74","54","75","55","C3BA","C39A","C3B9","C5AF","C3BC","C39C","C5A9",
        "E1BBA7","E1BBA5","C6B0","E1BBA9","E1BBAF","E1BBB1","76","56","77","57","78","58","79","59","C3BD","E1BBB3","E1BBB7","7A","5A","C5BE","C5BD","C3BE","C39E","D0B0","D0B1",
        "D091","D0B2","D092","D0B3","D093","D0B4","D094","D0B5","D095","D194","D0B6","D0B7","D097","D0B8","D098","D196","D086","D197","D0B9","D0BA","D09A","D0BB","D09B","D0BC","D09C",
        "D0BD","D09D","D0BE","D09E","D0BF","D09F","D180","D0A0","D181","D0A1","D182","D0A2","D183","D0A3","D185","D0A5","D186","D187","D0A7","D188","D0A8","D189","D0A9","D18B","D18C",
        "D18D","D18E","D18F","D0AF","E4B880","E4B88A","E4B88B","E4B8B8","E4BA86","E4BB8A","E4BB96","E4BE8B","E581B4","E585AD","E5868D","E58886","E5889D","E588B0","E58AA0","E58B95",
        "E58B9D","E58D98","E58DB0","E58EBB","E58F96","E58FB3","E5908C","E5918A","E5A49A","E5A4B1","E5AFBE","E5BA83","E5BAA6","E5BE85","E5BE8C","E688A6","E6898B","E689BF","E68A9E",
        "E68B9B","E69699","E69982","E699AE","E69C80","E6A49C","E6B688","E784A1","E795A5","E795AA","E79BAE","E79BB8","E79D80","E79FA2","E79FB3","E7A4BA","E7A9B4","E7A9BA","E7B0A1",
        "E7B4A2","E7B582","E7B7B4","E7BF92","E88083","E88085","E887AA","E8A68B","E8ABBE","E9809A","E981B8","E995B7","E99689","E999A4","E99BA3","E9AB98"};

    /**
     * Returns the code for c, or null, after at most one linear pass over chars. For example, c ==
     * ',' matches at index 3 and returns "2C".
     */
    public String getChar(char c){
        // found stops the scan as soon as a match is made, which leaves i at the matching index.
        boolean found =  false;
        int i =0;

        // The byte-order mark is treated as a space, so it yields "20" (codes[0]) rather than an
        // entry found at its own position.
        if(c=='\ufeff'){
            c=' ';
        }

        // i advances only on a miss, so after the loop it holds either the match position or
        // chars.length().
        while(!found && i<chars.length()){
            if(chars.charAt(i)==c){
                found = true;
            }else{
                i++;
            }
        }

        // When nothing matched, i equals chars.length() and must not be used as an index, hence
        // the separate branch.
        if(found){
            return codes[i];
        }else{
            // The unmatched character is reported on standard output and no exception is thrown,
            // so callers see the failure only as a null return.
            System.out.println("ERROR : NO MATCH FOUND FOR :"+c);
            return null;
        }
    }
}
