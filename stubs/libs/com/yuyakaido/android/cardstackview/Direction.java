// Stand-in for the CardStackView library (not served by any registry here): the swipe directions.
package com.yuyakaido.android.cardstackview;

public enum Direction { Left, Right, Top, Bottom }
