package indi.shinado.piping.pipes.system

import com.ss.aris.open.pipes.entity.Pipe

/**
 * Posted when a package is installed (flag 2) or removed (any other flag).
 */
class AppInstallChangeEvent(val flag: Int, val app: Pipe)
