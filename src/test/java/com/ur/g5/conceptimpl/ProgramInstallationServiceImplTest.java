/*
 * Tests ProgramInstallationService against real files in the programs directory. Setup runs once
 * and writes empty a.installation and b.installation files. The helpers write a .urp program file
 * with the given bytes and look up program and installation resources through locations in that
 * directory. All tests share the static service and folder, and each test uses its own program
 * name.
 */
package com.ur.g5.conceptimpl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.disk.Directories;
import com.ur.polyscope.concept.operations.ProgramInstallationService;
import com.ur.polyscope.concept.operations.location.ConceptLocationFactory;
import com.ur.polyscope.concept.operations.location.ConceptType;
import com.ur.polyscope.concept.operations.resource.InstallationResource;
import com.ur.polyscope.concept.operations.resource.ProgramResource;

import gui.main.TestHost;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ProgramInstallationServiceImplTest {

	/**
	 * Static, set once in start and shared by every test.
	 */
	private static ProgramInstallationService service;
	private static ConceptLocationFactory locations;
	private static File programs;

	@BeforeAll
	static void start() throws Exception {
		service = TestHost.start().get(ProgramInstallationService.class);
		locations = new ConceptLocationFactory();
		programs = Directories.programs();
		for (String each : new String[] {"a", "b"}) {
			// Empty content is enough, because an installation counts as existing as soon as its
			// file is there.
			Files.writeString(new File(programs, each + ".installation").toPath(), "");
		}
	}

	/** Reads which installation a program uses, relinks it and rewrites the file. */
	@Test
	void relinkingRewritesTheProgramFile() throws Exception {
		ProgramResource program = program("pick", "<URProgram name=\"pick\" installationRelativePath=\"a\"/>".getBytes(StandardCharsets.UTF_8));
		// The name read from the program is resolved in the program's directory with the extension
		// added, so "a" becomes programs/a.installation.
		assertEquals(new File(programs, "a.installation").getPath(), program.getInstallation().getLocation().getFullPath());

		// A successful relink returns true and rewrites the file. A second call with the same
		// installation returns false.
		assertTrue(program.setInstallation(installation("b")));
		String xml = Files.readString(new File(programs, "pick.urp").toPath());
		assertTrue(xml.contains("installationRelativePath=\"b\""), xml);
		// The rewritten file also records the program's directory.
		assertTrue(xml.contains("directory=\"" + programs.getPath() + "\""), xml);
		assertEquals(new File(programs, "b.installation").getPath(), program.getInstallation().getLocation().getFullPath());
		assertFalse(program.setInstallation(installation("b")), "already used");
	}

	@Test
	void relinkingToAMissingInstallationChangesNothing() throws Exception {
		// The original bytes are kept so the file can be compared byte for byte afterwards.
		byte[] xml = "<URProgram name=\"keep\" installationRelativePath=\"a\"/>".getBytes(StandardCharsets.UTF_8);
		ProgramResource program = program("keep", xml);
		InstallationResource missing = installation("missing");
		// Precondition: setup never writes missing.installation.
		assertFalse(missing.exists());
		assertFalse(program.setInstallation(missing));
		// Identical bytes prove the file was not rewritten.
		assertArrayEquals(xml, Files.readAllBytes(new File(programs, "keep.urp").toPath()));
	}

	/** A gzipped program is read too; installationRelativePath wins over the legacy attribute. */
	@Test
	void gzippedProgramIsRead() throws Exception {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		try (OutputStream out = new GZIPOutputStream(bytes)) {
			// Both attributes are present, and the expected result is b, not a.
			out.write("<URProgram name=\"zip\" installation=\"a\" installationRelativePath=\"b\"/>".getBytes(StandardCharsets.UTF_8));
		}
		ProgramResource program = program("zip", bytes.toByteArray());
		assertEquals(new File(programs, "b.installation").getPath(), program.getInstallation().getLocation().getFullPath());
	}

	private static ProgramResource program(String name, byte[] content) throws Exception {
		// Raw bytes are written, so a test can supply either plain or gzipped content.
		Files.write(new File(programs, name + ".urp").toPath(), content);
		return service.getProgram(locations.get(name, programs.getPath(), ConceptType.PROGRAM));
	}

	private static InstallationResource installation(String name) {
		return service.getInstallation(locations.get(name, programs.getPath(), ConceptType.INSTALLATION));
	}
}
