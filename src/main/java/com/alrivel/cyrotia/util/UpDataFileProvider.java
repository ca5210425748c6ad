/*
 * Inherits all of FileProvider's behaviour unchanged and adds no members of its own.
 */
package com.alrivel.cyrotia.util;

import androidx.core.content.FileProvider;

public class UpDataFileProvider extends FileProvider {


}
