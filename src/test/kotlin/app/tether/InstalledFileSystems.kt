package app.tether

import java.nio.file.spi.FileSystemProvider
import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Has the JDK load its installed file systems before the first test, outside Robolectric's sandbox (surefire runs
 * it as a listener). The SFTP file system of the tests' SSH server (Apache MINA SSHD) is one of them and cannot be
 * made inside the sandbox, where Robolectric's first copy of its fonts would otherwise load them.
 */
class InstalledFileSystems : RunListener() {
    override fun testRunStarted(description: Description?) {
        FileSystemProvider.installedProviders()
    }
}
