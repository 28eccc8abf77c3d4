/*
 * Subclasses FileProvider with no added members, so it behaves exactly as FileProvider under its
 * own class name.
 */
package com.syneza.syneza.provider;

import androidx.core.content.FileProvider;

public final class GenericFileProvider extends FileProvider {
}
