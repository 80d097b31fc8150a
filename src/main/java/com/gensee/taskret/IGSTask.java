/*
 * A unit of work returning an int, with event codes offset from DEF.
 */
package com.gensee.taskret;

public interface IGSTask {
	int DEF = 0x0;
	int ENV_INIT = DEF + 0x1;
	int ENV_DESTROY = DEF + 0x2;
	int CAST_DESTROY = DEF + 0x4;
	int CAST_INIT = DEF + 0x03;

	int doTask();
}
