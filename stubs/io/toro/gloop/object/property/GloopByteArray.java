// Stands in for the Gloop runtime library, which is not part of this repository.
package io.toro.gloop.object.property;

public class GloopByteArray extends GloopObject<byte[]> {
}
