// Stand-in for the prize wheel's item: its colour, image and label.
package com.bluehomestudio.luckywheel

import android.graphics.Bitmap

class c_2(val color: Int, val icon: Bitmap?, val text: String)
