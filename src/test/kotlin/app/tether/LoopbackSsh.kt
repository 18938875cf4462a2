package app.tether

import java.io.File
import java.nio.file.Files
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.auth.password.PasswordAuthenticator
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.apache.sshd.common.channel.PtyMode
import org.apache.sshd.server.Environment
import org.apache.sshd.server.channel.ChannelSession
import org.apache.sshd.server.command.Command
import org.apache.sshd.server.shell.InteractiveProcessShellFactory
import org.apache.sshd.server.shell.ShellFactory
import org.apache.sshd.sftp.server.SftpSubsystemFactory
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory

/**
 * A real SSH server (Apache MINA SSHD) on 127.0.0.1, on a port the system picks: password sign-in for
 * [USER]/[PASSWORD], a /bin/sh shell on pipes and SFTP rooted at [root].
 */
class LoopbackSsh(configure: SshServer.() -> Unit = {}) : AutoCloseable {
    val root: File = Files.createTempDirectory("sftp").toFile()
    private val server = SshServer.setUpDefaultServer().apply {
        host = "127.0.0.1"
        port = 0
        keyPairProvider = SimpleGeneratorHostKeyProvider()
        passwordAuthenticator = PasswordAuthenticator { user, password, _ -> user == USER && password == PASSWORD }
        // The shell runs on pipes: the line discipline of a terminal (Enter is CR, output lines end in CR LF) is asked for.
        shellFactory = ShellFactory { channel ->
            val shell = InteractiveProcessShellFactory.INSTANCE.createShell(channel)
            object : Command by shell {
                override fun start(channel: ChannelSession, env: Environment) {
                    env.ptyModes[PtyMode.ICRNL] = 1
                    env.ptyModes[PtyMode.ONLCR] = 1
                    shell.start(channel, env)
                }
            }
        }
        subsystemFactories = listOf(SftpSubsystemFactory())
        fileSystemFactory = VirtualFileSystemFactory(root.toPath())
        configure()
        start()
    }

    val port: Int get() = server.port

    override fun close() {
        server.stop(true)
        root.deleteRecursively()
    }

    companion object {
        const val USER = "ann"
        const val PASSWORD = "secret"
    }
}
