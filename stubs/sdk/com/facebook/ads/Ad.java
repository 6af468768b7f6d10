// Stand-in for the Facebook Audience Network SDK (not the real library):
// marker for any ad handed to a listener.
package com.facebook.ads;

public interface Ad {
}
