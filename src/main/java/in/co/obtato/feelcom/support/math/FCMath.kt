/*
 * Holds stateless numeric helpers: rounding, trigonometry in degrees, conversions of length to
 * millimetres, between Celsius and Fahrenheit and from ksi to MPa, a cylinder surface area, and
 * integer tests against fixed sets.
 */
package `in`.co.obtato.feelcom.support.math

import java.math.BigDecimal
import java.math.RoundingMode

object FCMath {
    const val pi = 3.14159

    /**
     * BigDecimal(value) takes the exact binary value of the double, so a decimal half may round
     * down: 2.675 is stored slightly below itself, so round(2.675, 2) gives 2.67. Negative places
     * throw IllegalArgumentException.
     */
    fun round(value: Double, places: Int): Double {
        require(places >= 0)
        var bd = BigDecimal(value)
        bd = bd.setScale(places, RoundingMode.HALF_UP)
        return bd.toDouble()
    }


    fun degreeTan(degree:Double):Double= Math.tan(Math.toRadians(degree))
    fun degreeCos(degree:Double):Double= Math.cos(Math.toRadians(degree))


    /**
     * Unit names must match exactly, including case, and any other name returns the input
     * unchanged. A null length always throws NullPointerException. Example: 2 Feet gives 2 * 304.8
     * = 609.6 mm.
     */
    fun lengthToMM(lengthUnitString:String,lengthInRespectiveUnit:Double?):Double{
        var lengthValueInMillimeter=lengthInRespectiveUnit
        if (lengthUnitString=="Kilometers"){
            lengthValueInMillimeter=(lengthInRespectiveUnit!!)*1000*1000
        }
        if (lengthUnitString=="Meters"){
            lengthValueInMillimeter=(lengthInRespectiveUnit!!)*1000
        }
        if (lengthUnitString=="Miles"){
            lengthValueInMillimeter=(lengthInRespectiveUnit!!)*1609344
        }
        if (lengthUnitString=="Feet"){
            lengthValueInMillimeter=(lengthInRespectiveUnit!!)*304.8
        }
        if (lengthUnitString=="Inch"){
            lengthValueInMillimeter=(lengthInRespectiveUnit!!)*25.4
        }
        if (lengthUnitString=="Millimeters"){
            lengthValueInMillimeter=(lengthInRespectiveUnit!!)*1
        }
        return lengthValueInMillimeter!!
    }

    fun isDivisibleByThree(mNumber:Int):Boolean{
        return mNumber%3==0
    }
    /**
     * Returns true only for the twelve listed values, found by a linear scan: 8 gives true, 9
     * gives false.
     */
    fun interStitialAdTime(mNumber:Int):Boolean{
        var adTime=false
        val adNumbers= intArrayOf(1,3,5,8,11,14,17,20,23,26,29,32)
        for (element in adNumbers){
            if (element==mNumber){
                adTime=true
                break
            }
        }
        return adTime
    }
    fun isOdd(mNumber:Int):Boolean{
        // Tests the low bit, so negative odd numbers such as -3 also give true.
        return (mNumber and 1)!=0
    }

    fun ctof(celcius: Double):Double{
        return (celcius*1.8+32)
    }
    fun ftoc(fahrenheit:Double):Double{
        return ((fahrenheit-32)/1.8)
    }
    fun ksitompa(ksi:Double):Double{
        // Uses 6.89 MPa per ksi, so 10 ksi gives 68.9.
        return ksi*6.89
    }
    /**
     * Multiplies npdInch, converted from inches by 25.4, by pi taken as 3.141 and by the length.
     * For example, 2 and 1000 give 159562.8.
     */
    fun cylinderSurfaceArea(npdInch:Double,lengthMM:Double):Double{
        return npdInch*3.141*25.4*lengthMM
    }
}
