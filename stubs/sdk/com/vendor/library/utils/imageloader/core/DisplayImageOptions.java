// Stand-in for the vendor image loader: display options. The app only names this type (a field
// that is never set), so it holds nothing.
package com.vendor.library.utils.imageloader.core;

public class DisplayImageOptions {
}
