// Stand-in for the Audience Network ad type: a marker for the ad objects handed to listeners.
package com.facebook.ads;

public interface Ad {
}
