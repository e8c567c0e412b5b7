/*
 * The constant's name is stored as the event name and selects the switch that gates it.
 */
package com.melsalia.mixsdk.track;

enum TrackCategory {

	init,login,pay,player;

}
