#!/usr/bin/env bash
# Android steps that Maven has no plugin for here, run by pom.xml in generate-sources:
#  1. unpacks each library AAR's classes.jar and libs/*.jar onto the class path (target/classes,
#     or target/test-aar-classes for test-only AARs);
#  2. links src/main/res with every library's res through Debian's aapt (aapt1) into
#     target/android/resources.ap_, keeping the ids that src/main/java/.../R.java gives
#     (a public.xml made from R.java) and writing an R.java for each library package;
#  3. tells Robolectric where the manifest and the linked resources are.
# Usage: android-build.sh <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")"
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
A=$T/android
APP_R=src/main/java/com/ixdelio/svuvahan/R.java
rm -rf "$A" "$T/generated-sources/aapt" "$T/test-aar-classes"
mkdir -p "$A/lib-res" "$A/gen" "$T/classes/com/android/tools" "$T/generated-sources/aapt" "$T/test-aar-classes"

unpack() {   # unpack <aar> <dir>: its classes onto a class path
  local aar=$1 dir=$2 tmp
  tmp=$(mktemp -d)
  unzip -qo "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dir" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 2>/dev/null
  done
  rm -rf "$tmp"
}

extra=()
sdirs=()
for aar in "$T"/aars/*.aar; do
  unpack "$aar" "$T/classes"
  name=$(basename "$aar" .aar)
  dir=$A/lib-res/$name
  mkdir -p "$dir"
  unzip -qo "$aar" 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  if [ -d "$dir/res" ]; then
    # aapt1 knows API 29: drop newer attributes and forms it cannot read
    find "$dir/res" -name '*.xml' -exec sed -i -E \
      -e 's/ android:lStar="[^"]*"//g' -e 's#<attr name="android:lStar"[^>]*/>##g' \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
    sdirs+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$T"/test-aars/*.aar; do
  [ -f "$T/aars/${aar##*/}" ] || unpack "$aar" "$T/test-aar-classes"
done

# The app's resources, with R.java's ids pinned by a public.xml
cp -r src/main/res "$A/app-res"
python3 - "$APP_R" "$A/app-res" > "$A/app-res/values/public.xml" <<'EOF'
import os, re, sys, glob
r_java, res = sys.argv[1], sys.argv[2]
text = open(r_java).read()
def exists(typ, name):
    if typ == "id":
        return True
    if glob.glob(os.path.join(res, typ + "*", name + ".*")):
        return True
    tag = {"style": "style", "color": "color", "dimen": "dimen", "string": "string"}.get(typ, typ)
    pat = re.compile(r'<%s\s+name="%s"' % (tag, re.escape(name)))
    return any(pat.search(open(f).read()) for f in glob.glob(os.path.join(res, "values*", "*.xml")))
print('<?xml version="1.0" encoding="utf-8"?>\n<resources>')
for typ, body in re.findall(r'static final class (\w+) \{(.*?)\n    \}', text, re.S):
    for name, rid in re.findall(r'int (\w+) = (0x[0-9a-fA-F]+);', body):
        rname = name.replace("_", ".") if typ == "style" else name
        if not exists(typ, rname):
            print("missing resource %s/%s" % (typ, rname), file=sys.stderr)
            continue
        if typ == "id":
            print('  <item type="id" name="%s"/>' % rname)
        print('  <public type="%s" name="%s" id="%s"/>' % (typ, rname, rid))
print('</resources>')
EOF

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S "$A/app-res" "${sdirs[@]}" -F "$A/resources.ap_" -J "$A/gen" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")"

# Library R classes are compiled; the app keeps its own R.java
( cd "$A/gen" && find . -name R.java ! -path './com/ixdelio/svuvahan/R.java' -exec cp --parents {} "../../generated-sources/aapt/" \; )

# Every resource in R.java must have come out of aapt with the same id
python3 - "$APP_R" "$A/gen/com/ixdelio/svuvahan/R.java" <<'EOF'
import re, sys
def ids(path):
    text = open(path).read()
    return {(t, n): int(v, 16) for t, body in re.findall(r'static final class (\w+) \{(.*?)\n    \}', text, re.S)
            for n, v in re.findall(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+);', body)}
want, got = ids(sys.argv[1]), ids(sys.argv[2])
bad = [k for k in want if got.get(k) != want[k]]
if bad:
    sys.exit("resources missing or with other ids than R.java: %s" % ", ".join("%s/%s" % k for k in bad))
EOF

cat > "$T/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$A/resources.ap_
android_custom_package=com.ixdelio.svuvahan
EOF
