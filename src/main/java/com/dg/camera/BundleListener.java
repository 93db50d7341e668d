/*
 * Callback type with one method that receives a Bundle.
 */
package com.dg.camera;

import android.os.Bundle;

public interface BundleListener
{
  void handleBundle(Bundle bundle);
}
