package com.obsalin.europaand2002eurochecker;

public class EuroSn {
    String SN;
    int CheckDigit;

    /**
     * SN must hold 12 characters with digits in positions 3 to 12, or parseInt throws. The result
     * goes to CheckDigit, and the caller accepts only 8.
     */
    void EuroSnCheckDigit ()
    {   //Euro-Banknoten-Seriennummer
        final String EuroALF = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        int i, a, z;
        int cDIGIT = 0;
        char prvoSlovo = SN.substring(0, 1).charAt(0); //prvo slovo na poziciji 1
        char drugiZnak = SN.substring(1, 1 + 1).charAt(0); //drugi znak na poziciji 2
        a = EuroALF.indexOf(String.valueOf(prvoSlovo)) + 1; //redni broj prvog slova u abecedi
        // >            A*1  B*2  C*3  D*4  E*5  F*6  G*7  H*8  I*9  J*10 K*11 L*12 M*13
        // >            N*14 O*15 P*16 Q*17 R*18 S*19 T*20 U*21 V*22 W*23 X*24 Y*25 Z*26
        i = EuroALF.indexOf(String.valueOf(drugiZnak)) + 11; //drugo slovo vrijedi indeks + 11
        // A digit in position 2 is not in EuroALF, so indexOf gives -1 and i becomes 10; only then
        // is the digit's own value used instead.
        if (i == 10)
        {
            i = Integer.parseInt(SN.substring(1, 1 + 1)); //drugi znak nije slovo nego broj
        }
        z = a + i;
        for (i = 3; i <= 12; i++) //dodaj znamenke od 3. do zadnjeg znaka
        {
            z += Integer.parseInt(SN.substring(i - 1, i));
        }
        i = 0;
        while (i <= 2) //zbroj zadnje tri znamenke rezultata
        {
            cDIGIT += z % 10;
            z = (z - z % 10) / 10;
            i++;
        }
        if (cDIGIT > 9) //dvoznamenkasti zbroj svodi se na zbroj njegovih znamenki
        {
            cDIGIT = ((cDIGIT % 10) + ((cDIGIT - z) / 10));
        } CheckDigit= cDIGIT;
    }
}
