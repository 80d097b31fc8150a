/*
 * Progress callback; a_2 passes it the total number of bytes read so far.
 */
package com.mob.tools.network;

import java.io.IOException;

public interface k {

	void a(long count) throws IOException;

}
