// Stand-in for the Facebook Audience Network SDK, written from this app's calls: there is no ad
// network here, so no ad ever loads.
package com.facebook.ads;

/** An ad that a listener hears about. */
public interface Ad {
}
