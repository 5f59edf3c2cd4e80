#!/usr/bin/env python3
"""Finds the compile set: compiles every source, puts each file with an error on the exclusion
list in pom.xml (between EXCLUDES-BEGIN and EXCLUDES-END), and repeats until javac is clean.

  python3 scripts/fixpoint.py [--keep]    (after 'mvn -q generate-sources'; run from the project root)
  python3 scripts/fixpoint.py --try PATH...   (PATH: files or folders under src/main/java)

--keep starts from the pom's list (the list only shrinks: a file comes off it when it compiles);
without it, every file is tried again. --try writes nothing: it runs the resource step into a
folder of its own, compiles the pom's compile set plus PATH, and prints the errors of PATH's files. Kotlin files are compiled by kotlinc in the Maven build;
this script tries the Java files with the Kotlin classes that the last build left in target/classes.
"""
import os, re, subprocess, sys, tempfile

ROOT = os.getcwd()
SRC = "src/main/java"
ROOTS = [SRC, "stubs"]  # stubs/: stand-ins for outside code that no registry serves
POM = "pom.xml"
BEGIN, END = "<!-- EXCLUDES-BEGIN -->", "<!-- EXCLUDES-END -->"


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


def write_excludes(excl):
    p = open(POM).read()
    head, rest = p[:p.index(BEGIN) + len(BEGIN)], p[p.index(END):]
    lines = "".join("\n            <exclude>%s</exclude>" % e for e in sorted(excl))
    open(POM, "w").write(head + lines + "\n            " + rest)


def main():
    java, root_of = [], {}
    for root in ROOTS:
        for d, _, fs in os.walk(root):
            for f in fs:
                if f.endswith(".java"):
                    j = os.path.relpath(os.path.join(d, f), root)
                    java.append(j)
                    root_of[j] = root
    out = tempfile.mkdtemp(prefix="fixpoint-")
    tried = None
    gendir = "target/generated-sources/aapt"
    if "--try" in sys.argv:
        tried = set()
        for a in sys.argv[sys.argv.index("--try") + 1:]:
            for root in ROOTS:
                if a.startswith(root + "/") or a == root:
                    a = os.path.relpath(os.path.abspath(a), os.path.abspath(root))
            tried |= {j for j in java if a == "." or j == a or j.startswith(a.rstrip("/") + "/")}
        env = dict(os.environ, RES_OUT=out)
        extra = re.search(r"<app.extraPackages>([^<]*)<", open(POM).read()).group(1)
        subprocess.run(["bash", "scripts/aapt.sh", ROOT, os.path.join(ROOT, "target"), extra], env=env, check=True)
        gendir = os.path.join(out, "gen")
    gen = []
    for d, _, fs in os.walk(gendir):
        gen += [os.path.join(d, f) for f in fs if f.endswith(".java")]
    # A.2.java and the like: pieces of a class held in A.java; they never compile on their own
    excl = {j for j in java if re.search(r"\.\d+\.java$", j)}
    if "--keep" in sys.argv or tried is not None:
        excl |= pom_excludes() & set(java)
    if tried is not None:
        excl -= tried
    cp = classpath()
    empty = tempfile.mkdtemp(prefix="fixpoint-sp-")
    rnd = 0
    while True:
        rnd += 1
        files = [os.path.join(root_of[j], j) for j in java if j not in excl] + gen
        argfile = os.path.join(out, "files.txt")
        open(argfile, "w").write("\n".join(files))
        r = subprocess.run(["javac", "-J-Xmx3g", "-d", os.path.join(out, "classes"), "-proc:none", "-nowarn",
                            "-encoding", "UTF-8", "--release", "17", "-Xmaxerrs", "1000000",
                            "-sourcepath", empty, "-cp", cp, "@" + argfile],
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
        if tried is not None and rnd == 1:
            report = [l for i, l in enumerate(lines)]
            open(os.path.join(out, "errors.txt"), "w").write("\n".join(report))
        excl |= bad
    if tried is not None:
        ok = sorted(tried - excl)
        print("compiles: %d of %d tried files" % (len(ok), len(tried)))
        for j in sorted(tried & excl):
            print("  fails: " + j)
        print("first round's errors: " + os.path.join(out, "errors.txt"))
        return
    write_excludes(excl)
    print("compiled %d of %d Java files; %d excluded" % (len(java) - len(excl), len(java), len(excl)))


if __name__ == "__main__":
    main()
