package com.elvalia.deviceinfo

import android.app.Activity
import android.os.Environment
import java.io.File

class PathUtility(var activity: Activity? = null) {

    /**
     * Obtiene el directorio de documentos, si es que no existe, entonces lo crea
     *
     * Devuelve vacio si es que ocurre algun error al intentar crear el directorio
     */
    fun getDocumentsDirectory(): String {
        val dir = File(Environment.getExternalStorageDirectory().toString() + "/Documents")
        // An existing Documents entry counts as success. mkdir creates only the last path element,
        // so it fails if the parent is missing.
        val success = if (!dir.exists()) {
            dir.mkdir()
        } else true

        if (success) {
            return dir.absolutePath
        }
        // "" signals that the directory could not be created.
        return ""
    }

    /**
     * Obtiene la ubicacion del directorio donde se almacenan los archivos de expansion
     *
     * Si la activity es null o si la ubicacion es vacia, entonces devuelve vacio
     */
    fun getExpansionFilePath(): String {
        activity?.let { activity ->
            val path = activity.obbDir.absolutePath
            // An empty OBB path is reported on stderr and mapped to "", the same value returned
            // when there is no activity.
            if (path.isNullOrEmpty()) {
                System.err.println("Cannot retrieve obb files directory")
                return ""
            }

            return path
        }

        return ""
    }
}
