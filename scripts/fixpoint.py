#!/usr/bin/env python3
"""Finds the compile set: compiles every source, puts each file with an error on the exclusion
list in pom.xml (between EXCLUDES-BEGIN and EXCLUDES-END), and repeats until javac is clean.

  python3 scripts/fixpoint.py [--keep]    (after 'mvn -q generate-sources'; run from the project root)
  python3 scripts/fixpoint.py --try PATH...   (PATH: files or folders under src/main/java)

--keep starts from the pom's list (the list only shrinks: a file comes off it when it compiles);
without it, every file is tried again. Kotlin files (the pom's KOTLIN list) go through the same loop:
kotlinc sees only the Java files of the compile set, then javac sees kotlinc's classes. --try writes nothing: it runs the resource step into a
folder of its own, compiles the pom's compile set plus PATH, and prints the errors of PATH's files. Kotlin files are compiled by kotlinc in the Maven build;
this script tries the Java files with the Kotlin classes that the last build left in target/classes.
"""
import os, re, subprocess, sys, tempfile

ROOT = os.getcwd()
SRC = "src/main/java"
ROOTS = [SRC, "stubs"]  # stubs/: stand-ins for outside code that no registry serves
POM = "pom.xml"
BEGIN, END = "<!-- EXCLUDES-BEGIN -->", "<!-- EXCLUDES-END -->"
KBEGIN, KEND = "<!-- KOTLIN-BEGIN -->", "<!-- KOTLIN-END -->"
M2 = os.path.expanduser("~/.m2/repository/org/jetbrains/")
KOTLINC = [M2 + p for p in (
    "kotlin/kotlin-compiler-embeddable/2.2.21/kotlin-compiler-embeddable-2.2.21.jar",
    "kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar",
    "kotlin/kotlin-script-runtime/2.2.21/kotlin-script-runtime-2.2.21.jar",
    "kotlin/kotlin-daemon-embeddable/2.2.21/kotlin-daemon-embeddable-2.2.21.jar",
    "intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar",
    "kotlinx/kotlinx-coroutines-core-jvm/1.8.1/kotlinx-coroutines-core-jvm-1.8.1.jar",
    "kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar",
    "annotations/13.0/annotations-13.0.jar")]
COMPOSE = M2 + "kotlin/kotlin-compose-compiler-plugin-embeddable/2.2.21/kotlin-compose-compiler-plugin-embeddable-2.2.21.jar"


def classpath():
    out = os.path.join("target", "fixpoint-cp.txt")
    if not os.path.exists(out) or os.path.getmtime(out) < os.path.getmtime(POM):
        subprocess.run(["mvn", "-B", "-q", "-o", "dependency:build-classpath", "-Dmdep.outputFile=" + out,
                        "-DincludeScope=compile"], check=True, stdout=subprocess.DEVNULL)
    jars = [j for j in open(out).read().strip().split(":") if j.endswith(".jar")]
    return ":".join(["target/classes"] + jars)


def pom_excludes():
    p = open(POM).read()
    body = p[p.index(BEGIN) + len(BEGIN):p.index(END)]
    return set(re.findall(r"<exclude>([^<]+)</exclude>", body))


def pom_kotlin():
    p = open(POM).read()
    body = p[p.index(KBEGIN) + len(KBEGIN):p.index(KEND)]
    return set(re.findall(r"<sourceDir>\$\{project.basedir\}/src/main/java/([^<]+)</sourceDir>", body))


def write_excludes(excl, kotlin):
    p = open(POM).read()
    head, rest = p[:p.index(BEGIN) + len(BEGIN)], p[p.index(END):]
    lines = "".join("\n            <exclude>%s</exclude>" % e for e in sorted(excl))
    p = head + lines + "\n            " + rest
    head, rest = p[:p.index(KBEGIN) + len(KBEGIN)], p[p.index(KEND):]
    lines = "".join("\n            <sourceDir>${project.basedir}/src/main/java/%s</sourceDir>" % k for k in sorted(kotlin))
    open(POM, "w").write(head + lines + "\n            " + rest)


def kotlinc(kts, java_files, cp, out, roots):
    """Compiles the Kotlin files against the given Java files only; returns (failing .kt files, error lines)."""
    if not kts:
        return set(), []
    jroot = os.path.join(out, "javaroot")
    subprocess.run(["rm", "-rf", jroot, os.path.join(out, "kclasses")])
    for f in java_files:  # kotlinc wants the Java files in their package folders
        rel = next(os.path.relpath(f, r) for r in roots if not os.path.relpath(f, r).startswith(".."))
        link = os.path.join(jroot, rel)
        os.makedirs(os.path.dirname(link), exist_ok=True)
        if not os.path.exists(link):
            os.symlink(os.path.abspath(f), link)
    r = subprocess.run(["java", "-Xmx3g", "-cp", ":".join(KOTLINC), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
                        "-d", os.path.join(out, "kclasses"), "-cp", cp, "-jvm-target", "17", "-no-stdlib",
                        "-no-reflect", "-nowarn", "-Xjava-source-roots=" + jroot,
                        "-Xnullability-annotations=@android.annotation:warn", "-Xplugin=" + COMPOSE]
                       + [os.path.join(SRC, k) for k in kts], capture_output=True, text=True)
    bad, lines = set(), r.stdout.splitlines() + r.stderr.splitlines()
    for line in lines:
        m = re.match(r"^(?:file://)?(.*?\.kt):\d+:\d+:? error:", line)
        if m:
            bad.add(os.path.relpath(os.path.abspath(m.group(1)), os.path.abspath(SRC)))
    if r.returncode != 0 and not bad:
        sys.exit("kotlinc failed:\n" + "\n".join(lines[-30:]))
    return bad, lines


def main():
    java, root_of, kts = [], {}, []
    for root in ROOTS:
        for d, _, fs in os.walk(root):
            for f in fs:
                if f.endswith(".java"):
                    j = os.path.relpath(os.path.join(d, f), root)
                    java.append(j)
                    root_of[j] = root
                elif f.endswith(".kt") and root == SRC:
                    kts.append(os.path.relpath(os.path.join(d, f), root))
    out = tempfile.mkdtemp(prefix="fixpoint-")
    tried = None
    gendir = "target/generated-sources/aapt"
    if "--try" in sys.argv:
        tried = set()
        for a in sys.argv[sys.argv.index("--try") + 1:]:
            for root in ROOTS:
                if a.startswith(root + "/") or a == root:
                    a = os.path.relpath(os.path.abspath(a), os.path.abspath(root))
            tried |= {j for j in java + kts if a == "." or j == a or j.startswith(a.rstrip("/") + "/")}
        env = dict(os.environ, RES_OUT=out)
        extra = re.search(r"<app.extraPackages>([^<]*)<", open(POM).read()).group(1)
        subprocess.run(["bash", "scripts/aapt.sh", ROOT, os.path.join(ROOT, "target"), extra], env=env, check=True)
        gendir = os.path.join(out, "gen")
    gen = []
    for d, _, fs in os.walk(gendir):
        gen += [os.path.join(d, f) for f in fs if f.endswith(".java")]
    # A.2.java and the like: pieces of a class held in A.java; they never compile on their own
    excl = {j for j in java if re.search(r"\.\d+\.java$", j)}
    kincl = set(kts)
    if "--keep" in sys.argv or tried is not None:
        excl |= pom_excludes() & set(java)
        kincl = pom_kotlin() & set(kts)
    if tried is not None:
        excl -= tried
        kincl |= tried & set(kts)
    cp = classpath()
    empty = tempfile.mkdtemp(prefix="fixpoint-sp-")
    rnd = 0
    last_kotlin = None
    while True:
        rnd += 1
        files = [os.path.join(root_of[j], j) for j in java if j not in excl] + gen
        key = (tuple(sorted(kincl)), tuple(files))
        if key != last_kotlin:
            kbad, klines = kotlinc(sorted(kincl), files, cp, out, ROOTS + [gendir])
            last_kotlin = key if not kbad else None
        else:
            kbad = set()
        if kbad:
            print("round %d: kotlin: %d files, %d with errors" % (rnd, len(kincl), len(kbad)), flush=True)
            if tried is not None and rnd == 1:
                open(os.path.join(out, "kotlin-errors.txt"), "w").write("\n".join(klines))
            kincl -= kbad
            continue
        argfile = os.path.join(out, "files.txt")
        open(argfile, "w").write("\n".join(files))
        r = subprocess.run(["javac", "-J-Xmx3g", "-d", os.path.join(out, "classes"), "-proc:none", "-nowarn",
                            "-encoding", "UTF-8", "--release", "17", "-Xmaxerrs", "1000000",
                            "-sourcepath", empty, "-cp", cp + ":" + os.path.join(out, "kclasses"), "@" + argfile],
                           capture_output=True, text=True)
        bad = set()
        lines = r.stdout.splitlines() + r.stderr.splitlines()
        for line in lines:
            m = re.match(r"^(.*?\.java):\d+: error:", line)
            if m:
                full = os.path.abspath(m.group(1))
                path = None
                for root in ROOTS:
                    rel = os.path.relpath(full, os.path.abspath(root))
                    if not rel.startswith(".."):
                        path = rel
                if path is None:
                    sys.exit("error outside the sources: " + line)
                bad.add(path)
        print("round %d: %d files, %d with errors" % (rnd, len(files), len(bad)), flush=True)
        if not bad:
            if r.returncode != 0:
                sys.exit(r.stderr[-3000:])
            break
        if tried is not None and not os.path.exists(os.path.join(out, "errors.txt")):
            open(os.path.join(out, "errors.txt"), "w").write("\n".join(lines))
        excl |= bad
    if tried is not None:
        excl |= set(kts) - kincl
        ok = sorted(tried - excl)
        print("compiles: %d of %d tried files" % (len(ok), len(tried)))
        for j in sorted(tried & excl):
            print("  fails: " + j)
        if os.path.exists(os.path.join(out, "kotlin-errors.txt")):
            print("first round's Kotlin errors: " + os.path.join(out, "kotlin-errors.txt"))
        print("first round's errors: " + os.path.join(out, "errors.txt"))
        return
    write_excludes(excl, kincl)
    print("compiled %d of %d Java files (%d excluded) and %d of %d Kotlin files"
          % (len(java) - len(excl), len(java), len(excl), len(kincl), len(kts)))


if __name__ == "__main__":
    main()
