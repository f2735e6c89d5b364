#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): puts the AARs' classes on the classpath, links
src/main/res with the AARs' res through Debian's aapt into target/resources.ap_ with the ids of
the app's own R.java, writes an R class per AAR package and Robolectric's test_config.properties.

aapt1 insists that attr is type 0x01, while R.java has anim at 0x7f01 and attr at 0x7f04: the two
are linked swapped and swapped back afterwards in resources.arsc, the compiled XML and the symbols.
"""
import os, re, shutil, struct, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target")
APP_PACKAGE = "in.co.obtato.application"
R_JAVA = os.path.join(ROOT, "src/main/java/in/co/obtato/application/R.java")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# type id that aapt gets for each pinned type; anim and attr are swapped (see above)
LINK_TYPE_IDS = {"anim": 0x04, "attr": 0x01}
SWAP = {0x01: 0x04, 0x04: 0x01}
# unused entries that fill a type up to the highest index of R.java
PAD_FORMS = {"attr": '<attr name="%s" format="string"/>', "string": '<string name="%s"></string>',
             "color": '<color name="%s">#00000000</color>', "style": '<style name="%s"/>',
             "array": '<array name="%s"/>', "id": '<item type="id" name="%s"/>'}


def aar_list(name):
    path = os.path.join(TARGET, name)
    text = open(path).read().strip() if os.path.exists(path) else ""
    return [p for p in text.split(os.pathsep) if p]


def unpack_classes(aar, out_dir):
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                jar = os.path.join(TARGET, "aar-jars", os.path.basename(aar) + "-" + os.path.basename(entry))
                os.makedirs(os.path.dirname(jar), exist_ok=True)
                with open(jar, "wb") as f:
                    f.write(z.read(entry))
                with zipfile.ZipFile(jar) as j:
                    for c in j.namelist():
                        if c.endswith(".class") and not c.startswith("META-INF/"):
                            j.extract(c, out_dir)


def fix_values(text):
    """Rewrites the aapt2-only forms of AAR values files into what aapt1 reads."""
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr [^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


def unpack_res(index, aar):
    """The AAR's res (fixed for aapt1) and its R package and symbol names."""
    res_dir = os.path.join(TARGET, "aar-res", "%02d" % index)
    shutil.rmtree(res_dir, ignore_errors=True)
    package, names = None, []
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry.startswith("res/") and not entry.endswith("/"):
                folder = entry.split("/")[1]
                version = re.search(r"-v(\d+)(-|$)", folder)
                if version and int(version.group(1)) >= 30:
                    continue
                dest = os.path.join(res_dir, entry)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                data = z.read(entry)
                if folder.startswith("values"):
                    data = fix_values(data.decode("utf-8")).encode("utf-8")
                with open(dest, "wb") as f:
                    f.write(data)
        if "AndroidManifest.xml" in z.namelist():
            package = ET.fromstring(z.read("AndroidManifest.xml")).get("package")
        if "R.txt" in z.namelist():
            names = [l.split()[:3] for l in z.read("R.txt").decode().splitlines() if l.strip()]
    return (res_dir + "/res") if os.path.isdir(res_dir + "/res") else None, package, names


def app_ids():
    """{(type, name): id} of the app's own R.java."""
    ids, kind = {}, None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
        m = re.match(r"\s*public static final int (\S+) = (\d+);", line)
        if m and kind != "styleable":
            ids[(kind, m.group(1))] = int(m.group(2))
    return ids


def defined_resources(res_dir):
    """(type, name) of the resources that the app's res folder defines."""
    found = set()
    for folder in os.listdir(res_dir):
        kind = folder.split("-")[0]
        for file in os.listdir(os.path.join(res_dir, folder)):
            path = os.path.join(res_dir, folder, file)
            if kind != "values":
                found.add((kind, os.path.splitext(file)[0].split(".")[0]))
                continue
            for el in ET.parse(path).getroot().iter():
                name = el.get("name")
                if name is None or el.tag == "enum" or el.tag == "flag":
                    continue
                tag = {"string-array": "array", "integer-array": "array", "declare-styleable": None,
                       "item": el.get("type")}.get(el.tag, el.tag)
                if tag and ":" not in name:
                    found.add((tag, name))
    return found | {("id", name) for name in layout_ids(res_dir)}


def layout_ids(res_dir):
    """Ids that the layouts and menus make with @+id, declared ahead for aapt1."""
    found = set()
    for folder in os.listdir(res_dir):
        if not folder.startswith("values"):
            for file in os.listdir(os.path.join(res_dir, folder)):
                if file.endswith(".xml"):
                    found.update(re.findall(r'@\+id/(\w+)', open(os.path.join(res_dir, folder, file), encoding="utf-8").read()))
    return found


def write_public(res_dir, ids, library_ids):
    """public.xml pinning every defined R.java entry, padded so each index is below its type's count."""
    defined = {(kind, name.replace(".", "_")): name for kind, name in defined_resources(res_dir)}
    lines, pads, needed = [], [], {}
    for (kind, java_name), value in sorted(ids.items(), key=lambda kv: kv[1]):
        name = defined.get((kind, java_name))
        if name is None:
            continue
        type_id = LINK_TYPE_IDS.get(kind, (value >> 16) & 0xff)
        link_id = (value & 0xff00ffff) | (type_id << 16)
        lines.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, name, link_id))
        needed[kind] = max(needed.get(kind, 0), (value & 0xffff) + 1)
    pads += ['<item type="id" name="%s"/>' % name for name in sorted(library_ids | layout_ids(res_dir))]
    for kind, count in needed.items():
        form = PAD_FORMS.get(kind, '<item type="' + kind + '" name="%s">@null</item>')
        pads += [form % ("fcpad_%s_%d" % (kind, i)) for i in range(count)]
    with open(os.path.join(res_dir, "values", "public.xml"), "w") as f:
        f.write("<resources>\n" + "\n".join(lines) + "\n</resources>\n")
    with open(os.path.join(res_dir, "values", "fcpads.xml"), "w") as f:
        f.write("<resources>\n" + "\n".join(pads) + "\n</resources>\n")


def swap_id(value):
    if value >> 24 == 0x7f and (value >> 16) & 0xff in SWAP:
        return (value & 0xff00ffff) | (SWAP[(value >> 16) & 0xff] << 16)
    return value


def swap_value(buf, at):
    """Res_value at `at`: size u16, res0 u8, dataType u8, data u32."""
    if buf[at + 3] in (0x01, 0x02, 0x07, 0x08):
        struct.pack_into("<I", buf, at + 4, swap_id(struct.unpack_from("<I", buf, at + 4)[0]))


def swap_arsc(buf):
    pos = struct.unpack_from("<H", buf, 2)[0]
    while pos < len(buf):
        ctype, hsize, csize = struct.unpack_from("<HHI", buf, pos)
        if ctype == 0x0200:
            swap_package(buf, pos, hsize, csize)
        pos += csize


def swap_package(buf, start, hsize, size):
    type_strings = start + struct.unpack_from("<I", buf, start + 8 + 4 + 256)[0]
    offsets = type_strings + struct.unpack_from("<H", buf, type_strings + 2)[0]
    first, fourth = struct.unpack_from("<I", buf, offsets)[0], struct.unpack_from("<I", buf, offsets + 12)[0]
    struct.pack_into("<I", buf, offsets, fourth)
    struct.pack_into("<I", buf, offsets + 12, first)
    pos = start + hsize
    while pos < start + size:
        ctype, chsize, csize = struct.unpack_from("<HHI", buf, pos)
        if ctype in (0x0201, 0x0202) and buf[pos + 8] in SWAP:
            buf[pos + 8] = SWAP[buf[pos + 8]]
        if ctype == 0x0201:
            count, entries_start = struct.unpack_from("<II", buf, pos + 12)
            for i in range(count):
                offset = struct.unpack_from("<I", buf, pos + chsize + 4 * i)[0]
                if offset == 0xffffffff:
                    continue
                entry = pos + entries_start + offset
                esize, flags = struct.unpack_from("<HH", buf, entry)
                if flags & 0x0001:
                    struct.pack_into("<I", buf, entry + 8, swap_id(struct.unpack_from("<I", buf, entry + 8)[0]))
                    maps = struct.unpack_from("<I", buf, entry + 12)[0]
                    for j in range(maps):
                        item = entry + esize + 12 * j
                        struct.pack_into("<I", buf, item, swap_id(struct.unpack_from("<I", buf, item)[0]))
                        swap_value(buf, item + 4)
                else:
                    swap_value(buf, entry + esize)
        pos += csize


def swap_xml(buf):
    pos = struct.unpack_from("<H", buf, 2)[0]
    while pos < len(buf):
        ctype, hsize, csize = struct.unpack_from("<HHI", buf, pos)
        if ctype == 0x0180:
            for at in range(pos + hsize, pos + csize, 4):
                struct.pack_into("<I", buf, at, swap_id(struct.unpack_from("<I", buf, at)[0]))
        elif ctype == 0x0102:
            ext = pos + hsize
            attr_start, attr_size, attr_count = struct.unpack_from("<HHH", buf, ext + 8)
            for i in range(attr_count):
                swap_value(buf, ext + attr_start + attr_size * i + 12)
        elif ctype == 0x0104:
            swap_value(buf, pos + hsize + 4)
        pos += csize


def swap_apk(apk):
    tmp = apk + ".tmp"
    with zipfile.ZipFile(apk) as src, zipfile.ZipFile(tmp, "w") as out:
        for info in src.infolist():
            data = bytearray(src.read(info))
            if info.filename == "resources.arsc":
                swap_arsc(data)
                info.compress_type = zipfile.ZIP_STORED
            elif info.filename.endswith(".xml") and data[:4] == b"\x03\x00\x08\x00":
                swap_xml(data)
            out.writestr(info, bytes(data))
    os.replace(tmp, apk)


def read_symbols(path):
    """{(type, name): value text} from aapt's R.txt, with anim and attr swapped back."""
    symbols = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            value = re.sub(r"0x7f0[14][0-9a-f]{4}", lambda m: "0x%08x" % swap_id(int(m.group(0), 16)), parts[3].strip())
            symbols[(parts[1], parts[2])] = (parts[0], value)
    return symbols


def write_library_r(package, names, symbols, out_root):
    kinds = {}
    for java_type, kind, name in names:
        java_type, value = symbols.get((kind, name), (java_type, "{ }" if java_type == "int[]" else "0"))
        kinds.setdefault(kind, []).append("        public static final %s %s = %s;" % (java_type, name, value))
    folder = os.path.join(out_root, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % package)
        for kind, lines in kinds.items():
            f.write("    public static final class %s {\n%s\n    }\n" % (kind, "\n".join(lines)))
        f.write("}\n")


def main():
    main_aars, test_aars = aar_list("aars-main.txt"), aar_list("aars-test.txt")
    classes, test_classes = os.path.join(TARGET, "classes"), os.path.join(TARGET, "test-classes")
    for aar in main_aars:
        unpack_classes(aar, classes)
    for aar in test_aars:
        if aar not in main_aars:
            unpack_classes(aar, test_classes)

    app_res = os.path.join(TARGET, "app-res")
    shutil.rmtree(app_res, ignore_errors=True)
    shutil.copytree(os.path.join(ROOT, "src/main/res"), app_res)
    libraries, res_dirs, library_ids = [], [], set()
    for i, aar in enumerate(main_aars):
        res_dir, package, names = unpack_res(i, aar)
        if res_dir:
            res_dirs.append(res_dir)
            library_ids |= layout_ids(res_dir)
        if package and names:
            libraries.append((package, names))
    ids = app_ids()
    write_public(app_res, ids, library_ids)

    apk = os.path.join(TARGET, "resources.ap_")
    aapt_gen = os.path.join(TARGET, "aapt-gen")
    os.makedirs(aapt_gen, exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "--min-sdk-version", "21",
               "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-S", app_res]
    for res_dir in res_dirs:
        command += ["-S", res_dir]
    command += ["-A", os.path.join(ROOT, "src/main/assets"), "-I", FRAMEWORK, "-F", apk,
                "-J", aapt_gen, "--output-text-symbols", aapt_gen]
    subprocess.run(command, check=True)
    swap_apk(apk)
    symbols = read_symbols(os.path.join(aapt_gen, "R.txt"))

    wrong = [(k, n) for (k, n), v in ids.items() if (k, n) in symbols and int(symbols[(k, n)][1], 16) != v]
    if wrong:
        sys.exit("resource ids differ from R.java: %s" % wrong[:10])

    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    for package, names in libraries:
        if package != APP_PACKAGE:
            write_library_r(package, names, symbols, gen)

    config = os.path.join(classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n" % (
            apk, os.path.join(ROOT, "src/main/AndroidManifest.xml"), APP_PACKAGE))


if __name__ == "__main__":
    main()
